package in.barc.iitb.cfdvs.QSATReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.Reasoner.Question;
import es.us.isa.FAMA.Reasoner.Reasoner;

import in.barc.iitb.cfdvs.QSATException.ElementNotFoundException;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class QSATQuestion implements Question {
	
	protected String questionId;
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
	public PerformanceResult answer(Reasoner r) {
		QSATResult result = new QSATResult();
		return result;
	}
	public void postAnswer(Reasoner r) {
		
	}
	
	protected String generateImplGlobal(Map<String,String> componentsMap, String featureTrace) {
		String str="";
		str = str + "(forall[ ";
		Iterator<Entry<String, String>> entries = componentsMap.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    str = str + entry.getValue() + " ";
		}
		str = str + "] ( !(" ;
		entries = componentsMap.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    str = str + "(( !p" + entry.getValue() + " | " + entry.getValue() + " ) & ( p" + entry.getValue() + " | !" + entry.getValue() + " ))";
		    if(entries.hasNext()) {
		    	str += " & ";
		    }
		}
		str = str + ") | " + featureTrace + " ) )";
		return str;
	}
	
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
}
