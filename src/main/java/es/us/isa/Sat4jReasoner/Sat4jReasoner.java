package es.us.isa.Sat4jReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.Reasoner.Question;
import es.us.isa.FAMA.models.featureModel.Cardinality;
import es.us.isa.FAMA.models.featureModel.GenericFeature;
import es.us.isa.FAMA.models.featureModel.GenericRelation;

import in.barc.iitb.cfdvs.SPLANE.Reasoner.SplaneModelReasoner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Encodes the feature model, the component model and the traceability as
 * DIMACS clauses (the encodings of QSATReasoner), for questions that solve
 * them with Sat4j. Each element is a variable numbered from 1 in the order
 * added, features first; a clause is a line such as "1 -2 0".
 */
public class Sat4jReasoner extends SplaneModelReasoner {

	/* data members */

	/* element name -> variable number, features then components */
	Map<String,String> variables;
	Map<String,String> featuresMap;
	Map<String,String> componentsMap;
	/* feature name -> component name, for features traced to a single component */
	Map<String,String> traceability;
	ArrayList<String> clausesFeatures;
	ArrayList<String> clausesComponents;
	ArrayList<String> clausesTrace;
	/* the trace clauses as DIMACS lines */
	String traceFormula;
	/* the CNF text the next question solves */
	String cnf_content;

	public Sat4jReasoner() {
		reset();
	}

	/* getters and setters for required parameters */

	public Map<String,String> getVariables() {
		return variables;
	}
	public Map<String,String> getTraceability() {
		return traceability;
	}
	public ArrayList<String> getClausesFeatures() {
		return clausesFeatures;
	}
	public ArrayList<String> getClausesComponets() {
		return clausesComponents;
	}
	/* feature clauses then component clauses */
	public ArrayList<String> getClauses() {
		ArrayList<String> clauses = new ArrayList<String>(clausesFeatures);
		clauses.addAll(clausesComponents);
		return clauses;
	}
	public ArrayList<String> getClausesTace() {
		return clausesTrace;
	}
	public String getTraceFormula() {
		return traceFormula;
	}
	public void setCnf_content(String cnf_content) {
		this.cnf_content = cnf_content;
	}
	public InputStream getCNFInputStream() {
		return new ByteArrayInputStream(cnf_content.getBytes(StandardCharsets.UTF_8));
	}

	/* Reasoner methods */

	public void reset() {
		variables = new LinkedHashMap<String,String>();
		featuresMap = new HashMap<String,String>();
		componentsMap = new HashMap<String,String>();
		traceability = new LinkedHashMap<String,String>();
		clausesFeatures = new ArrayList<String>();
		clausesComponents = new ArrayList<String>();
		clausesTrace = new ArrayList<String>();
		traceFormula = "";
		cnf_content = "";
		numVar = 1;
		turn = true;
	}

	/* variable of an element of the model being handed over */
	private String var(GenericFeature feature) {
		return (isTurn() ? featuresMap : componentsMap).get(feature.getName());
	}

	/* adds the clause of the given literals to the model being handed over */
	private void addClause(String... literals) {
		String clause = "";
		for (String literal : literals)
			clause += literal + " ";
		(isTurn() ? clausesFeatures : clausesComponents).add(clause + "0");
	}

	public void addFeature(GenericFeature feature) {
		String num = Integer.toString(numVar);
		(isTurn() ? featuresMap : componentsMap).put(feature.getName(), num);
		variables.put(feature.getName(), num);
		numVar++;
	}

	public void addRoot(GenericFeature feature) {
		addClause(var(feature));
	}

	/* child <-> parent */
	public void addMandatory(GenericRelation rel, GenericFeature child, GenericFeature parent) {
		addClause("-" + var(parent), var(child));
		addClause(var(parent), "-" + var(child));
	}

	/* child -> parent */
	public void addOptional(GenericRelation rel, GenericFeature child, GenericFeature parent) {
		addClause(var(parent), "-" + var(child));
	}

	public void addCardinality(GenericRelation rel, GenericFeature child, GenericFeature parent, Iterator<Cardinality> cardinalities) {
		// cardinality relations are not encoded
	}

	/* [1,n>1]: parent <-> OR children; [1,1]: child_i <-> (parent & no other child); others not encoded */
	public void addSet(GenericRelation rel, GenericFeature parent, Collection<GenericFeature> children, Collection<Cardinality> cardinalities) {
		Iterator<Cardinality> itc = cardinalities.iterator();
		if (!itc.hasNext())
			return;
		Cardinality card = itc.next();
		if (card.getMin() != 1 || card.getMax() < 1)
			return;
		String p = var(parent);
		List<String> childList = new ArrayList<String>();
		for (GenericFeature child : children)
			childList.add(var(child));
		/* parent -> OR children, each child -> parent */
		List<String> or = new ArrayList<String>();
		or.add("-" + p);
		or.addAll(childList);
		addClause(or.toArray(new String[0]));
		for (String c : childList)
			addClause("-" + c, p);
		/* xor: at most one child */
		if (card.getMax() == 1) {
			for (int i = 0; i < childList.size(); i++)
				for (int j = i + 1; j < childList.size(); j++)
					addClause("-" + childList.get(i), "-" + childList.get(j));
		}
	}

	public void addExcludes(GenericRelation rel, GenericFeature origin, GenericFeature destination) {
		addClause("-" + var(origin), "-" + var(destination));
	}

	public void addRequires(GenericRelation rel, GenericFeature origin, GenericFeature destination) {
		addClause("-" + var(origin), var(destination));
	}

	public PerformanceResult ask(Question q) {
		q.preAnswer(this);
		PerformanceResult res = q.answer(this);
		q.postAnswer(this);
		return res;
	}

	/* each feature implies the OR of its alternatives, each the AND of its components;
	 * put in CNF by distribution: one clause "-f c1 c2 .. 0" per choice of one
	 * component from each alternative */
	public void addTraceability(Map<String, List<List<String>>> trace) {
		for (Entry<String, List<List<String>>> entry : trace.entrySet()) {
			List<List<String>> clauses = new ArrayList<List<String>>();
			List<String> first = new ArrayList<String>();
			first.add("-" + featuresMap.get(entry.getKey()));
			clauses.add(first);
			for (List<String> alternative : entry.getValue()) {
				List<List<String>> next = new ArrayList<List<String>>();
				for (List<String> clause : clauses) {
					for (String component : alternative) {
						List<String> extended = new ArrayList<String>(clause);
						String cVal = componentsMap.get(component);
						if (!extended.contains(cVal))
							extended.add(cVal);
						next.add(extended);
					}
				}
				clauses = next;
			}
			for (List<String> clause : clauses) {
				String str = "";
				for (String literal : clause)
					str += literal + " ";
				clausesTrace.add(str + "0");
			}
			if (entry.getValue().size() == 1 && entry.getValue().get(0).size() == 1)
				traceability.put(entry.getKey(), entry.getValue().get(0).get(0));
		}
	}

	private static String lines(List<String> clauses) {
		String str = "";
		for (String clause : clauses)
			str += clause + "\n";
		return str;
	}

	/* concrete method */
	public String generateTraceabilityFormula() {
		traceFormula = lines(clausesTrace);
		return traceFormula;
	}

	/* concrete method */
	public String generateFeatureConstraints() {
		return lines(clausesFeatures);
	}

	/* concrete method */
	public String generateComponentConstraints() {
		return lines(clausesComponents);
	}
}
