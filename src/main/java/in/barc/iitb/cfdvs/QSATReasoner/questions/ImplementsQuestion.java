package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;

/*************
 * ImplementsQuestion is the class that implements the implements question, which determines
 * whether an implementation (a set of components) implements a feature of an SPLA.
 *************/
public class ImplementsQuestion extends QSATQuestion {

	/* The components of the implementation */
	private List<String> implementation;

	/* The feature to be implemented */
	private String featureName;

	/***********
	 * Constructor of an ImplementsQuestion.
	 * @param implConf The components of the implementation.
	 * @param feature The feature to be implemented.
	 ***********/
	public ImplementsQuestion(List<String> implConf, String feature) {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_IMPLEMENTATION;

		implementation = implConf;
		featureName = feature;
	}

	/***********
	 * Generating a QBF formula which determines whether the implementation, with exactly
	 * its components selected, satisfies the traceability formula of the feature.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ " + quantifiedList(reasoner.getComponentsMap()) + "] (");

			// the components of the implementation are selected, all others are not
			out.append(exactList(implementation, reasoner.getComponentsMap()) + " & ");

			// the traceability formula of the feature holds
			out.append("( "
					+ reasoner.getTraceability().get(
							reasoner.getFeaturesMap().get(featureName)) + " )");

			out.append(" )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					ImplementsQuestion.class.toString());
		}

	}

}
