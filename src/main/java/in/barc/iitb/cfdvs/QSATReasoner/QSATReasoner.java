/*
 * Translates a feature model and a component model into propositional formula text and answers
 * questions about them with an external solver. addFeature, addRoot and the relation methods
 * record variables and clauses; isTurn() decides whether each call fills the feature side
 * (variables f…) or the component side (c…), both numbered from one shared counter. After
 * addTraceability and the three generate methods join the collected clauses, ask lets a
 * QSATQuestion write its .qbf file, converts it to .qpro with boole2qpro and runs CirQit on it,
 * reading the verdict from the solver's error stream. reset must run first, since it creates the
 * maps and lists the other methods fill.
 */
package in.barc.iitb.cfdvs.QSATReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.Reasoner.Question;
import es.us.isa.FAMA.models.featureModel.Cardinality;
import es.us.isa.FAMA.models.featureModel.GenericFeature;
import es.us.isa.FAMA.models.featureModel.GenericRelation;
import es.us.isa.FAMA.stagedConfigManager.Configuration;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.SPLANE.Reasoner.SplaneModelReasoner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public class QSATReasoner extends SplaneModelReasoner {

	/* data members */
	
	Map<String,String> featuresMap;
	/**
	 * Maps a model element name to its solver variable, such as c4 here and f1 in featuresMap
	 * above.
	 */
	Map<String,String> componentsMap;
	/**
	 * Keyed by feature variable (f…), not by feature name, and valued by that feature's component
	 * formula built in addTraceability.
	 */
	Map<String,String> traceability; 
	List<String> featureConstraintsList;
	List<String> componentConstraintsList;
	/**
	 * Joined forms of the lists and traceability, built by the generate methods on top of the
	 * empty strings set in reset; questions read them through the getters.
	 */
	String traceabilityFormula;
	String featureConstraints;
	String componentConstraints;
	
	/* getters and setters for required parameters */
	
	public String getFeatureConstraints() {
		return featureConstraints;
	}	
	public String getComponentConstraints() {
		return componentConstraints;
	}
	public Map<String,String> getFeaturesMap() {
		return featuresMap;
	}
	public void setFeaturesMap(Map<String,String> featuresMap) {
		this.featuresMap=featuresMap;
	}
	public Map<String,String> getComponentsMap() {
		return componentsMap;
	}
	public void setComponentsMap(Map<String,String> componentsMap) {
		this.componentsMap=componentsMap;
	}
	public Map<String,String> getTraceability() {
		return traceability;
	}
	public void setTraceability(Map<String,String> traceability) {
		this.traceability=traceability;
	}
	public List<String> getFeatureConstraintsList() {
		return featureConstraintsList;
	}
	public void setFeatureConstraintsList(List<String> featureConstraintsList) {
		this.featureConstraintsList=featureConstraintsList;
	}
	public List<String> getComponentConstraintsList() {
		return componentConstraintsList;
	}
	public void setComponentConstraintsList(List<String> componentConstraintsList) {
		this.componentConstraintsList=componentConstraintsList;
	}	
	public void setTraceabilityFormula(String traceabilityFormula) {
		this.traceabilityFormula=traceabilityFormula;				
	}	
	public void setFeatureConstraints(String featureConstraints) {
		this.featureConstraints=featureConstraints;				
	}	
	public void setComponentConstraints(String componentConstraints) {
		this.componentConstraints=componentConstraints;				
	}	
	
	/* Reasoner methods */

	public void reset() { 
		featuresMap = new HashMap<String,String>();
		componentsMap= new HashMap<String,String>();
		traceability = new HashMap<String,String>();
		featureConstraintsList = new ArrayList<String>();	
		componentConstraintsList = new ArrayList<String>();
		featureConstraints = new String();
		componentConstraints = new String();	
		traceabilityFormula = new String();
		// numVar is one counter for both sides, so a feature and a component never share a number:
		// features f1, f2 and then a first component c3.
		numVar = 1;
		turn = true;
	
	}
		
	/**
	 * While isTurn() holds the element gets f plus the counter in featuresMap, otherwise c plus
	 * the counter in componentsMap; a repeated name is overwritten with a new variable.
	 */
	public void addFeature(GenericFeature feature) {
		if (isTurn())
			featuresMap.put(feature.getName(), "f" + Integer.toString(numVar));
		else
			componentsMap.put(feature.getName(), "c" + Integer.toString(numVar));
		numVar++;
	}
	
	/**
	 * The root is added as a unit clause, so every solution selects it; the root must already have
	 * a variable from addFeature.
	 */
	public void addRoot(GenericFeature feature) {
		if (isTurn())
        	featureConstraintsList.add("( " + featuresMap.get(feature.getName()) + " )");
		else
			componentConstraintsList.add("( " + componentsMap.get(feature.getName()) + " )");
	}
	 
	public void addMandatory(GenericRelation rel, GenericFeature child, GenericFeature parent) {
		if(isTurn()) {
			String f = featuresMap.get(parent.getName());
			String g = featuresMap.get(child.getName());
			// Two clauses making child and parent equal: with parent f1 and child f2, ( !f1 | f2 )
			// & ( f1 | !f2 ).
			String str = "( !"+f+" |"+" "+g+" ) & ( "+f+" | !"+g+" )";
			featureConstraintsList.add("( "+str+" )");
		}
		else {
			String f = componentsMap.get(parent.getName());
			String g = componentsMap.get(child.getName());
			String str = "( !"+f+" |"+" "+g+" ) & ( "+f+" | !"+g+" )";
			componentConstraintsList.add("( "+str+" )");			
		}
	}

	public void addOptional(GenericRelation rel, GenericFeature child, GenericFeature parent) {
		if (isTurn()) {
			String f = featuresMap.get(parent.getName());
			String g = featuresMap.get(child.getName());
			// Child implies parent only: f | !g is false just when the child is on and the parent
			// off.
			String str = f+" |"+" !"+g;
			featureConstraintsList.add("( "+str+" )");
		}
		else {
			String f = componentsMap.get(parent.getName());
			String g = componentsMap.get(child.getName());
			String str = f+" |"+" !"+g;
			componentConstraintsList.add("( "+str+" )");			
		}
	}

	public void addCardinality(GenericRelation rel, GenericFeature child, GenericFeature parent, Iterator<Cardinality> cardinalities){
		// cardinality relations are not encoded
	}
	
	/**
	 * Only the first cardinality is used; an empty string from generateSet means no clause is
	 * added.
	 */
	public void addSet(GenericRelation rel, GenericFeature parent, Collection<GenericFeature> children, Collection<Cardinality> cardinalities) {
		if (isTurn()) {
			String str=generateSet(children, cardinalities, featuresMap, parent.getName());
			/* a set that is not encoded adds no constraint */
			if(!"".equals(str))
				featureConstraintsList.add(str);
		}				
		else {
			String str=generateSet(children, cardinalities, componentsMap, parent.getName());
			if(!"".equals(str))
				componentConstraintsList.add(str);			
		}
	}
	
	private String generateSet(Collection<GenericFeature> children,
			Collection<Cardinality> cardinalities,
			Map<String, String> lookUpMap, String parentFeature) {
		Iterator<Cardinality> itc = cardinalities.iterator();
		Cardinality card = null;
		String str= "";
		/* no cardinality is specified */
		if(!itc.hasNext()) {
			return str;
		}
		/* similar to OR group */
		else {
			card = itc.next();
			// Min 1 with max above 1 is read as an OR group: the parent is selected exactly when
			// at least one child is.
			if(card.getMin() == 1 && card.getMax() > 1) {
				str=str+"( ";
				Iterator<GenericFeature> itcFeature = children.iterator();
				while (itcFeature.hasNext()) {
					GenericFeature feature = itcFeature.next();
					String fCode = lookUpMap.get(feature.getName());
					str=str+fCode;
					/* in case of "n" number of tokens in set, "n-1" OR operator is required */
					if(itcFeature.hasNext()) {
						str=str+" | ";
					}
				}
				str=str+" )";
				/* case when parent is also selected */
				str="(( !"+str+" | "+ lookUpMap.get(parentFeature) +" ) & ( !"+ lookUpMap.get(parentFeature) +" | "+str+"))" ;
				return str;
			}
			/* similar to XOR group */
			else if(card.getMin() != 0 && card.getMin() == 1 && card.getMax()==1) {
				List<String> featureList = new ArrayList<String>();
				Iterator<GenericFeature> itcFeature = children.iterator();
				while (itcFeature.hasNext()) {
					GenericFeature feature = itcFeature.next();
					String fCode = lookUpMap.get(feature.getName());
					featureList.add(fCode);
				}
				str=str+"( ";
				for(int i=0; i<featureList.size();i++)
				{
					String pos="";
					String neg="";
					str=str+"( ";
					for(int j=0; j<featureList.size();j++)
					{
						if (i == j)
							pos=featureList.get(j);
						else
							neg = neg + "!" + featureList.get(j) + " & ";
					}
					neg= neg + lookUpMap.get(parentFeature);
					neg = "( " + neg + " )";
					// With children c2, c3 and parent c1 the part for c2 is ( ( !c2 | ( !c3 & c1 )
					// ) & ( !( !c3 & c1 ) | c2 )), and the parts for all children are joined by &.
					str=str + "( !"+pos+" | " + neg + " ) & ( !"+neg+" | "+pos+" )";					
					str=str+")";
					if(i<featureList.size()-1)
						str=str+" & ";
				}
				str=str+" )";
				return str;			
			}
			/* other cardinalities are not encoded */
			else {
				return str;
			}
		}
		
	}
	
	public void addExcludes (GenericRelation rel, GenericFeature origin, GenericFeature destination){
		if (isTurn()) {
			String f = featuresMap.get(origin.getName());
			String g = featuresMap.get(destination.getName());
			String str="!( "+f+" & "+g+" )";
			featureConstraintsList.add("( "+str+" )");
		}
		else {
			String f = componentsMap.get(origin.getName());
			String g = componentsMap.get(destination.getName());
			String str="!( "+f+" & "+g+" )";
			componentConstraintsList.add("( "+str+" )");			
		}
	}
	
	public void addRequires (GenericRelation rel, GenericFeature origin, GenericFeature destination){
		if (isTurn()) {
			String f = featuresMap.get(origin.getName());
			String g = featuresMap.get(destination.getName());
			// Origin implies destination: the clause is false only when origin is on and
			// destination off.
			String str="!"+f+" | "+g;
			featureConstraintsList.add("( "+str+" )");
		}
		else {
			String f = componentsMap.get(origin.getName());
			String g = componentsMap.get(destination.getName());
			String str="!"+f+" | "+g;
			componentConstraintsList.add("( "+str+" )");			
		}
	}
	
	/**
	 * The cast fails for any question that is not a QSATQuestion. Errors while writing or
	 * converting the formula give a result flagged false whose dump holds the message; otherwise
	 * the solver decides.
	 */
	public PerformanceResult ask(Question q) {
		QSATQuestion question= (QSATQuestion)q; 
		try {
			question.generateQBFFormula(this);
			convertQBFToQPRO(question.getQuestionId(),question.prepath);		
		} catch (QBFFormulaGenerationException e) {
			e.printStackTrace();
			QSATResult failed = new QSATResult();
			failed.setResultFlag(false);
			failed.setQsatDump(e.getMessage());
			return failed;
		}
		return runQSATonQBF(question);
	}	
	
	public void unapplyStagedConfigurations() {
	}
	
	public void applyStagedConfiguration(Configuration conf) {
	}
	
	public Map<String, Object> getHeusistics() {
		return null;
	}
	
	public void setHeuristic(Object obj) {
	}
	
	/* execute executables to convert .qbf format to .qpro format 
	 * cirqit QSAT solver requires file in .qpro format  */
	public void convertQBFToQPRO(String questionName,String prepath) throws QBFFormulaGenerationException {
		// A random number keeps the script name apart from other runs in the same directory; the
		// finally block deletes the script whether or not the run worked.
		int nextInt = new Random().nextInt(1000000);
		File f=new File("./"+nextInt+"boole2qpro"+".sh");
		try (BufferedWriter out = new BufferedWriter(new FileWriter(f))) {
		    out.flush();
		    /* boole2qpro executable is used for conversion */
		    out.append("./boole2qpro < ");
		    // Both paths are quoted so spaces or shell characters in prepath or the question id
		    // stay part of one file name.
		    out.append(shellQuote(prepath+questionName+".qbf")+" > "+ shellQuote(prepath + questionName +".qpro"));
		    out.flush();
		    out.close();
		    f.setExecutable(true);		    
		    Process p = Runtime.getRuntime().exec("./"+nextInt+"boole2qpro"+".sh");
		    // Waiting makes sure the .qpro file is fully written before the solver reads it.
		    p.waitFor();
		} catch(Exception e) {
		  	throw new QBFFormulaGenerationException(e.getMessage(), QSATReasoner.class.toString());
		} finally {
			f.delete();
		}
	}
	
	/* wraps a value in single quotes so the shell takes it as one literal word */
	private static String shellQuote(String value) {
		// Each inner quote closes the quoted word, adds an escaped quote and reopens it: ab'c
		// becomes 'ab'\''c'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	private QSATResult runQSATonQBF(Question question) {
		
		QSATQuestion q = (QSATQuestion)question;
		QSATResult qSATResult = new QSATResult();
		qSATResult.setResultFlag(true);
		try{
			  // execute executable of cirqit QSAT Solver, the file as one argument; its standard output is not read
		      Process p = new ProcessBuilder("./CirQit", q.prepath +q.getQuestionId()+".qpro")
		    		  .redirectOutput(new File("/dev/null")).start();
		      // Standard output goes to /dev/null so the solver cannot stall on a full pipe; the
		      // error stream is read to its end before waitFor for the same reason.
		      BufferedReader br=new BufferedReader(new InputStreamReader(p.getErrorStream()));
		      String line = null;
		      String output="";
		      /* the solver reports "no solution found" on its error stream;
		       * the whole error stream is kept as the dump */
		      while ((line = br.readLine()) != null)  {
					// Any line holding this text marks the answer false; without such a line the
					// flag set to true above stays.
					if((line!=null) && (line.contains("no solution found"))) {
						qSATResult.setResultFlag(false);
					}
		    	  	output+=line+"\n";
		      }
		      br.close();
	      	  p.waitFor();
		      qSATResult.setQsatDump(output);
		      return qSATResult;
		    }
		    catch (Exception err) {
		    	/* no answer from the solver */
		    	qSATResult.setResultFlag(false);
		    	// Any failure to start or read the solver gives false, with the exception message
		    	// as the dump.
		    	qSATResult.setQsatDump(err.getMessage());
		    }
		    return qSATResult;
	}	
	
	/**
	 * For each feature name, builds the disjunction of its alternatives, each a conjunction of
	 * component variables, and stores it under the feature variable. With A=f2, X=c3, Y=c4, Z=c5,
	 * the entry A -> [[X,Y],[Z]] stores f2 -> ( ( c3 & c4 ) | ( c5 ) ). Feature and component
	 * names must already be in the maps.
	 */
	public void addTraceability(Map<String, List<List<String>>> trace) {
		Iterator<Entry<String, List<List<String>>>> entries = trace.entrySet().iterator();
		while(entries.hasNext()) {
			String traceFormula = new String("( ");
			Entry<String,List<List<String>>> entry= entries.next();
			String fVal = featuresMap.get(entry.getKey());
			List<List<String>> allCompList = entry.getValue();
			Iterator<List<String>> allCompListItr = allCompList.iterator();
			while(allCompListItr.hasNext()) {
				List<String> compList = allCompListItr.next();
				Iterator<String> compListItr = compList.iterator();
				traceFormula += "( ";
				while(compListItr.hasNext()) {
					String component = compListItr.next();
					String cVal = componentsMap.get(component);
					traceFormula += cVal + " ";
					if(compListItr.hasNext()) {
						traceFormula += "& ";
					}
				}
				traceFormula += ") ";
				if(allCompListItr.hasNext()) {
					traceFormula += "| ";
				}
				/* close the formula after the last alternative */
				if(!allCompListItr.hasNext()) {
					traceFormula += ")";
				}
			}
			traceability.put(fVal, traceFormula);
		}
	}
	
	/* concrete method */
	public String generateTraceabilityFormula() {
		// Joins one implication per entry, feature variable implies its trace, so a feature can be
		// selected only when one of its component alternatives is; features with no trace are left
		// free. It appends to the field, so it builds on the empty string set by reset.
		Iterator<Entry<String, String>> entries = traceability.entrySet().iterator();
		traceabilityFormula += "( ";
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    String str = "( !" + entry.getKey() + " | " + entry.getValue()+")";
		    traceabilityFormula += str;
		    if(entries.hasNext()) {
		    	traceabilityFormula += " & ";
		    }
		}
		traceabilityFormula += ")";
		return traceabilityFormula;
	}
	
	public String getTraceabilityFormula() {
		return traceabilityFormula;
	}
	/* concrete method */
	public String generateFeatureConstraints() {
		// Joins all feature clauses with & inside one pair of brackets; with no clauses the result
		// is ( ). Like the other generate methods, it appends to the field left by reset.
		Iterator<String> featureConstIterator = featureConstraintsList.iterator();
		featureConstraints += "( ";
		while (featureConstIterator.hasNext()) {
		    String constraints = featureConstIterator.next();
		    featureConstraints += constraints;
		    if(featureConstIterator.hasNext()) {
		    	featureConstraints += " & ";
		    }
		}
		featureConstraints += ")";
		return featureConstraints;
	}
	/* concrete method */
	public String generateComponentConstraints() {
		// Same joining for the component clauses; both strings must be built before a question
		// reads them through the getters.
		Iterator<String> componentConstIterator = componentConstraintsList.iterator();
		componentConstraints += "( ";
		while (componentConstIterator.hasNext()) {
		    String constraints = componentConstIterator.next();
		    componentConstraints += constraints;
		    if(componentConstIterator.hasNext()) {
		    	componentConstraints += " & ";
		    }
		}
		componentConstraints += ")";
		return componentConstraints;
	}
}
