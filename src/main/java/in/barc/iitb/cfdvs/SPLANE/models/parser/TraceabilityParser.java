package in.barc.iitb.cfdvs.SPLANE.models.parser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a traceability file: after a %Traceability line, statements such as
 * "Data: GPRSModem | WLANAdapter Antenna;", each naming a feature and its
 * alternatives, an alternative being the components that together provide it.
 */
public class TraceabilityParser {

	private String path;
	private Map<String, List<List<String>>> traProvidesMap = new LinkedHashMap<String, List<List<String>>>();

	public TraceabilityParser(String path) {
		this.path = path;
	}

	public Map<String, List<List<String>>> getTraProvidesMap() {
		return traProvidesMap;
	}

	/* a file that can't be read is reported on standard error and leaves the map empty */
	public void parse() {
		Map<String, List<List<String>>> map = new LinkedHashMap<String, List<List<String>>>();
		try {
			String text = new String(Files.readAllBytes(Paths.get(path)), "UTF-8").trim();
			if (text.startsWith("%Traceability")) {
				text = text.substring("%Traceability".length());
			}
			for (String statement : text.split(";")) {
				if (statement.trim().isEmpty()) {
					continue;
				}
				String[] sides = statement.split(":");
				if (sides.length != 2 || !sides[0].trim().matches("\\w+")) {
					throw new IllegalArgumentException("Unreadable traceability: " + statement.trim());
				}
				List<List<String>> alternatives = new ArrayList<List<String>>();
				for (String alternative : sides[1].split("\\|")) {
					if (!alternative.trim().matches("\\w+(\\s+\\w+)*")) {
						throw new IllegalArgumentException("Unreadable traceability: " + statement.trim());
					}
					alternatives.add(Arrays.asList(alternative.trim().split("\\s+")));
				}
				map.put(sides[0].trim(), alternatives);
			}
			traProvidesMap = map;
		} catch (Exception e) {
			System.err.println("Traceability file " + path + " could not be read: " + e);
		}
	}
}
