/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.models.FAMAfeatureModel.fileformats;

import es.us.isa.FAMA.models.featureModel.Cardinality;
import es.us.isa.FAMA.models.featureModel.GenericFeature;
import es.us.isa.FAMA.models.featureModel.GenericRelation;
import es.us.isa.FAMA.models.featureModel.GenericRelation.Kind;
import es.us.isa.FAMA.models.variabilityModel.VariabilityModel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the plain text model format: a %Relationships section of statements
 * such as "Phone: Calls [Media] [1,2] {Voice Data};" and a %Constraints
 * section of statements such as "A REQUIRES B;" or "A EXCLUDES B;". A name
 * alone is a mandatory child, [Name] an optional one, [min,max] {A B} a group
 * and [min,max] Name a single child with a cardinality.
 */
public class FMPlainTextReader {

	/* groups: 1 min, 2 max, 3 group members, 4 child with a cardinality, 5 optional, 6 mandatory */
	private static final Pattern ITEM = Pattern.compile("\\s*(?:\\[\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\]\\s*"
			+ "(?:\\{([\\w\\s]*)\\}|(\\w+))|\\[\\s*(\\w+)\\s*\\]|(\\w+))\\s*");

	public VariabilityModel parseFile(String path) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
		VariabilityModel model = new VariabilityModel();
		String section = "";
		boolean relationships = false;
		for (String statement : text.split(";")) {
			statement = statement.trim();
			while (statement.startsWith("%")) {
				String[] parts = statement.split("\\s+", 2);
				section = parts[0];
				statement = parts.length > 1 ? parts[1] : "";
			}
			if (statement.isEmpty()) {
				continue;
			}
			if (section.equalsIgnoreCase("%Relationships")) {
				readRelationship(model, statement);
				relationships = true;
			} else if (section.equalsIgnoreCase("%Constraints")) {
				readConstraint(model, statement);
			} else {
				throw new Exception("Statement outside %Relationships and %Constraints: " + statement);
			}
		}
		if (!relationships) {
			throw new Exception("No relationships in " + path);
		}
		return model;
	}

	private void readRelationship(VariabilityModel model, String statement) throws Exception {
		int colon = statement.indexOf(':');
		if (colon < 0 || !statement.substring(0, colon).trim().matches("\\w+")) {
			throw new Exception("Relationship without a parent: " + statement);
		}
		GenericFeature parent = model.addFeature(statement.substring(0, colon).trim());
		Matcher m = ITEM.matcher(statement);
		int pos = colon + 1;
		while (pos < statement.length()) {
			m.region(pos, statement.length());
			if (!m.lookingAt()) {
				throw new Exception("Unreadable relationship: " + statement);
			}
			pos = m.end();
			if (m.group(6) != null) {
				add(model, Kind.MANDATORY, parent, m.group(6), 1, 1);
			} else if (m.group(5) != null) {
				add(model, Kind.OPTIONAL, parent, m.group(5), 0, 1);
			} else if (m.group(4) != null) {
				add(model, Kind.CARDINALITY, parent, m.group(4), Integer.parseInt(m.group(1)),
						Integer.parseInt(m.group(2)));
			} else {
				add(model, Kind.SET, parent, m.group(3).trim(), Integer.parseInt(m.group(1)),
						Integer.parseInt(m.group(2)));
			}
		}
	}

	private void add(VariabilityModel model, Kind kind, GenericFeature parent, String names, int min, int max)
			throws Exception {
		List<GenericFeature> children = new ArrayList<GenericFeature>();
		for (String name : names.split("\\s+")) {
			if (name.isEmpty()) {
				throw new Exception("Empty group under " + parent.getName());
			}
			children.add(model.addFeature(name));
		}
		model.addRelation(new GenericRelation(kind, parent, children,
				Collections.singletonList(new Cardinality(min, max))));
	}

	private void readConstraint(VariabilityModel model, String statement) throws Exception {
		String[] words = statement.split("\\s+");
		GenericFeature origin = words.length == 3 ? model.getFeature(words[0]) : null;
		GenericFeature destination = words.length == 3 ? model.getFeature(words[2]) : null;
		if (origin == null || destination == null) {
			throw new Exception("Unreadable constraint: " + statement);
		}
		Kind kind;
		if (words[1].equalsIgnoreCase("REQUIRES")) {
			kind = Kind.REQUIRES;
		} else if (words[1].equalsIgnoreCase("EXCLUDES")) {
			kind = Kind.EXCLUDES;
		} else {
			throw new Exception("Unknown constraint: " + statement);
		}
		model.addRelation(new GenericRelation(kind, origin, Collections.singletonList(destination), null));
	}
}
