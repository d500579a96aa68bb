package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;

/*************
 * SoundnessQuestion is the class that implements the soundness question, which determines
 * whether every valid implementation of an SPLA realizes a valid specification of its
 * feature model (CompletenessQuestion asks the converse).
 *************/
public class SoundnessQuestion extends QSATQuestion {

	/***********
	 * Constructor of a SoundnessQuestion.
	 ***********/
	public SoundnessQuestion() {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_SOUNDNESS;
	}


	/***********
	 * Generating a QBF formula which determines
	 * whether every valid implementation of an SPLA realizes a valid specification of its
	 * feature model.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("forall[ " + quantifiedList(reasoner.getComponentsMap()) + "] ( !");

			out.append(reasoner.getComponentConstraints() + "  | (");

			out.append("exists[ " + quantifiedList(reasoner.getFeaturesMap()) + "] ( "
					+ reasoner.getFeatureConstraints() + " & ");

			// every feature is selected if and only if its traceability formula holds
			out.append(traceEquivalence(reasoner));

			out.append(")))");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), SoundnessQuestion.class
					.toString());
		}

	}

}
