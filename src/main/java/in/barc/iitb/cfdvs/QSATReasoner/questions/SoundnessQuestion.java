package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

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

			out.append("forall[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner.getComponentsMap()
					.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			out.append("] ( !");

			out.append(reasoner.getComponentConstraints() + "  | (");

			out.append("exists[ ");

			entries = reasoner.getFeaturesMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append(entry.getValue() + " ");
			}

			out.append("] ( " + reasoner.getFeatureConstraints() + " & (");

			// every feature is selected if and only if its traceability formula holds
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				String trace = reasoner.getTraceability().get(entry.getValue());

				out.append("( !" + entry.getValue() + " | ( " + trace + " ) ) & ( "
						+ entry.getValue() + " | !( " + trace + " ) )");

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}

			out.append("))))");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), SoundnessQuestion.class
					.toString());
		}

	}

}
