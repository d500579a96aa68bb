/*
 * Writes to the critical file a QBF formula asking whether some assignment of the component
 * variables satisfies the component constraints, sets the given component's variable true, and
 * satisfies the traceability formula of the given feature. Only components are quantified, and the
 * feature constraints take no part.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.ICriticalQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

public class CriticalQuestion extends QSATQuestion implements ICriticalQuestion {
	
	private String featureName;
	private String criticalComponent;

	public CriticalQuestion(String feature, String critical) {
		
		this.questionId = "critical";
		
		featureName = feature;
		
		criticalComponent = critical;
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner
					.getComponentsMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append(entry.getValue() + " ");
			}

			out.append("] (");

			out.append(reasoner.getComponentConstraints());

			// The component goes by name straight through the components map, while the feature
			// goes from name to variable through the features map and then from variable to
			// formula through traceability.
			out.append(" & (" + reasoner.getComponentsMap().get(criticalComponent)
					+ " )");

			out.append(" & "
					+ reasoner.getTraceability().get(
							reasoner.getFeaturesMap().get(featureName)));

			out.append(" )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					ImplementsQuestion.class
							.toString());
		}

	}

}
