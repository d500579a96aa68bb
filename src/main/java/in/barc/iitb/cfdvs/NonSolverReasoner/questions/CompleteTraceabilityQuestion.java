package in.barc.iitb.cfdvs.NonSolverReasoner.questions;

import in.barc.iitb.cfdvs.NonSolverReasoner.INonSolverQuestion;
import in.barc.iitb.cfdvs.NonSolverReasoner.NonSolverQuestion;
import in.barc.iitb.cfdvs.NonSolverReasoner.NonSolverResult;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.util.Iterator;
import java.util.Map;

public class CompleteTraceabilityQuestion extends NonSolverQuestion implements
		INonSolverQuestion {

	private String resultDump;

	public CompleteTraceabilityQuestion() { //constructor
		this.questionId = "completeTraceability"; 
	}

	public NonSolverResult ask(QSATReasoner reasoner) {
		NonSolverResult nonSolverResult = new NonSolverResult();
		Iterator<Map.Entry<String, String>> featuresIterator = reasoner.getFeaturesMap().entrySet().iterator(); //give iterator to elements(features) in features map of reasoner
		while (featuresIterator.hasNext()) { //iterate over features!!
			
			Map.Entry<String, String> feature = featuresIterator.next(); //ordered pairs are use to search through traceability map
			String isFeatureTraceable = reasoner.getTraceability().get(
					feature.getValue());
			if (isFeatureTraceable == null
					|| ("".equals(isFeatureTraceable))) { //checks traceability map to ensure there is value corresponding to each feature
				resultDump = "The feature " + feature.getKey()
						+ " is not implemented.";
				nonSolverResult.setResultDump(resultDump); //stores the message in the result
				nonSolverResult.setResultFlag(false); //sets result flag to false
				nonSolverResult.setField(feature.getKey()); //sets field to the feature iterator is currently on
				return nonSolverResult;
			}
		}
	
		if (!(featuresIterator.hasNext())) { //every feature has a traceability value
		resultDump = "Traceability is complete.";
		nonSolverResult.setResultDump(resultDump); //again calls setResultDump
		nonSolverResult.setResultFlag(true); //boolean true
		nonSolverResult.setField(""); //sets field to empty string
		}
	
		return nonSolverResult;
	}

}
