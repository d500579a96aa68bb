/*
 * Writes a QBF file asking whether some selection of components satisfies the component
 * constraints, leaves the given component unselected and still satisfies the feature's
 * traceability formula. Only component variables are quantified, so feature constraints take no
 * part.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.ICriticalQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;

/*************
 * NotCriticalQuestion is the class that determines whether a feature can be implemented
 * without a component. A component is critical for a feature when CriticalQuestion holds
 * and NotCriticalQuestion does not.
 *************/
public class NotCriticalQuestion extends QSATQuestion implements ICriticalQuestion {

	/**
	 * Feature name, mapped to its variable when the formula is written.
	 */
	private String featureName;
	/**
	 * Component name; only its variable's negation enters the formula.
	 */
	private String criticalComponent;

	public NotCriticalQuestion(String feature, String critical) {

		this.questionId = QBFFormulaConstants.FORMULA_NAME_NOT_CRITICAL;

		featureName = feature;

		criticalComponent = critical;
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {

			// The file name is prepath followed by questionId and ".qbf", so each run overwrites
			// the previous file of this question.
			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ " + quantifiedList(reasoner.getComponentsMap()) + "] (");

			out.append(reasoner.getComponentConstraints());

			out.append(" & ( !" + reasoner.getComponentsMap().get(criticalComponent)
					+ " )");

			// getTraceability is keyed by feature variable, not name, so the name goes through
			// getFeaturesMap first.
			out.append(" & "
					+ reasoner.getTraceability().get(
							reasoner.getFeaturesMap().get(featureName)));

			out.append(" )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					NotCriticalQuestion.class.toString());
		}

	}

}
