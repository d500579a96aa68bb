/*
 * Base for questions answered by QSATReasoner: a subclass implements generateQBFFormula, which
 * writes a quantified Boolean formula to the file prepath + questionId + ".qbf". The reasoner then
 * converts that file and hands it to the solver. The helpers check user-given name lists against
 * the reasoner's feature and component maps. They also build formula text from those maps, the
 * constraint strings and the traceability entries, so the reasoner must be filled before a formula
 * is generated.
 */
package in.barc.iitb.cfdvs.QSATReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.Reasoner.Question;
import es.us.isa.FAMA.Reasoner.Reasoner;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.ElementNotFoundException;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class QSATQuestion implements Question {
	
	/**
	 * Base name of this question's .qbf and .qpro files; it must be set before the reasoner asks,
	 * since both files are named from it.
	 */
	protected String questionId;
	/**
	 * Directory prefix put in front of every file name by plain concatenation, so a non-empty
	 * value needs its own trailing separator; the empty default means the working directory.
	 */
	public String prepath="";
	
	public abstract void generateQBFFormula(QSATReasoner qsatReasoner) throws QBFFormulaGenerationException;
	
	public Class<? extends Reasoner> getReasonerClass() {
		return QSATReasoner.class;
	}

	public String getQuestionId() {
		return questionId;
	}
	
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void preAnswer(Reasoner r) {
		
	}
	/**
	 * The real answer comes from QSATReasoner.ask; this only returns a new result with no flag or
	 * dump set.
	 */
	public PerformanceResult answer(Reasoner r) {
		QSATResult result = new QSATResult();
		return result;
	}
	public void postAnswer(Reasoner r) {
		
	}
	
	/**
	 * Builds a universal check over all components: for every assignment of the component
	 * variables, either it differs from the one held in the p-prefixed copies (p plus the variable
	 * name) or featureTrace holds. For the map {X=c3} and trace T the text is (forall[ c3 ] ( !(((
	 * !pc3 | c3 ) & ( pc3 | !c3 ))) | T ) ).
	 */
	protected String generateImplGlobal(Map<String,String> componentsMap, String featureTrace) {
		String str="";
		str = str + "(forall[ ";
		Iterator<Entry<String, String>> entries = componentsMap.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    str = str + entry.getValue() + " ";
		}
		str = str + "] ( !(" ;
		// A fresh iterator is needed because the first loop used up the previous one; both loops
		// walk the same map, so the bound variables and the equalities cover the same names.
		entries = componentsMap.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    // The two clauses together say the component variable equals its p copy.
		    str = str + "(( !p" + entry.getValue() + " | " + entry.getValue() + " ) & ( p" + entry.getValue() + " | !" + entry.getValue() + " ))";
		    if(entries.hasNext()) {
		    	str += " & ";
		    }
		}
		str = str + ") | " + featureTrace + " ) )";
		return str;
	}
	
	/**
	 * Returns true, or throws on the first name with no entry in featuresMap; an empty list is
	 * accepted.
	 */
	protected boolean validFeatures(List<String> specification,
			Map<String, String> featuresMap) throws ElementNotFoundException {
		Iterator<String> itr = specification.iterator();
		while(itr.hasNext()) {
			String feature = itr.next();
			if(featuresMap.get(feature)==null) {
				throw new ElementNotFoundException(feature + " feature is not present in given model.", QSATQuestion.class.toString());				
			}
		}
		return true;		
	}
	protected boolean validComponents(List<String> implementation,
			Map<String, String> componentsMap) throws ElementNotFoundException {
		Iterator<String> itr = implementation.iterator();
		while(itr.hasNext()) {
			String component = itr.next();
			if(componentsMap.get(component)==null) {
				throw new ElementNotFoundException(component + " component is not present in given model.", QSATQuestion.class.toString());				
			}
		}
		return true;				
	}
	
	/* checks that the type is S (specification), I (implementation) or P (product)
	 * and that every name of the list is an element of that type; 
	 * in a product every name must be a feature or a component */
	protected boolean validList(String type, List<String> list,
			Map<String, String> featuresMap, Map<String, String> componentsMap) throws ElementNotFoundException {
		if(QBFFormulaConstants.INPUT_TYPE_SPECIFICATION.equals(type)) {
			return validFeatures(list, featuresMap);
		}
		if(QBFFormulaConstants.INPUT_TYPE_IMPLEMENTATION.equals(type)) {
			return validComponents(list, componentsMap);
		}
		if(QBFFormulaConstants.INPUT_TYPE_PRODUCT.equals(type)) {
			// In a product, names found among the features pass, and only the rest are checked
			// against the components, so a name absent from both maps raises the error.
			List<String> notFeatures = new ArrayList<String>();
			Iterator<String> itr = list.iterator();
			while(itr.hasNext()) {
				String element = itr.next();
				if(featuresMap.get(element)==null) {
					notFeatures.add(element);
				}
			}
			return validComponents(notFeatures, componentsMap);
		}
		// Any other type, null included, ends here; calling equals on the constants lets a null
		// type fall through instead of failing.
		throw new ElementNotFoundException(type + " is not a type of list, use S, I or P.", QSATQuestion.class.toString());
	}
	
	/* writes the formula asking whether the list, of a type checked by validList, is a valid
	 * specification (S), a valid implementation (I) or a product (P) of the model */
	protected void generateListFormula(QSATReasoner reasoner, String type, List<String> list) throws QBFFormulaGenerationException {
		boolean features = !QBFFormulaConstants.INPUT_TYPE_IMPLEMENTATION.equals(type);
		boolean components = !QBFFormulaConstants.INPUT_TYPE_SPECIFICATION.equals(type);
		try {
			// The name must match the one convertQBFToQPRO reads, prepath + questionId + ".qbf";
			// an existing file is overwritten.
			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);
			
			out.append("exists[ ");
			if(features) {
				out.append(quantifiedList(reasoner.getFeaturesMap()));
			}
			if(components) {
				out.append(quantifiedList(reasoner.getComponentsMap()));
			}
			out.append("] (");
			if(features) {
				out.append(exactList(list, reasoner.getFeaturesMap()) + " & " + reasoner.getFeatureConstraints());
			}
			if(features && components) {
				out.append(" & ");
			}
			if(components) {
				out.append(exactList(list, reasoner.getComponentsMap()) + " & " + reasoner.getComponentConstraints());
			}
			if(features && components) {
				out.append(" & " + reasoner.getTraceabilityFormula());
			}
			out.append(" )");
			out.close();
		} catch (Exception e) {
			// Any I/O error, such as a missing directory in prepath, becomes the checked error
			// that ask turns into a failed result.
			throw new QBFFormulaGenerationException(e.getMessage(), getClass().toString());
		}
	}
	
	/* the variables of the map, each followed by a space */
	protected String quantifiedList(Map<String, String> lookUpMap) {
		String str = "";
		Iterator<Entry<String, String>> entries = lookUpMap.entrySet().iterator();
		while (entries.hasNext()) {
			str = str + entries.next().getValue() + " ";
		}
		return str;
	}
	
	/* the conjunction over the variables of the map, 
	 * each one positive if its name is in the list and negated otherwise */
	protected String exactList(List<String> list, Map<String, String> lookUpMap) {
		String str = "( ";
		Iterator<Entry<String, String>> entries = lookUpMap.entrySet().iterator();
		while (entries.hasNext()) {
			Entry<String, String> entry = entries.next();
			// Names in the list with no entry in the map add nothing here; validList is where they
			// are rejected.
			if(list.contains(entry.getKey())) {
				str = str + entry.getValue();
			} else {
				str = str + "!" + entry.getValue();
			}
			if(entries.hasNext()) {
				str = str + " & ";
			}
		}
		return str + " )";
	}
	
	/* the conjunction over the features, each one selected if and only if
	 * its traceability formula holds */
	protected String traceEquivalence(QSATReasoner reasoner) {
		String str = "( ";
		Iterator<Entry<String, String>> entries = reasoner.getFeaturesMap().entrySet().iterator();
		while (entries.hasNext()) {
			String feature = entries.next().getValue();
			// The traceability map is keyed by feature variables such as f2 (see addTraceability),
			// so the lookup uses the map value, not the feature name.
			String trace = reasoner.getTraceability().get(feature);
			str = str + "( !" + feature + " | ( " + trace + " ) ) & ( " + feature + " | !( " + trace + " ) )";
			if(entries.hasNext()) {
				str = str + " & ";
			}
		}
		return str + " )";
	}
}
