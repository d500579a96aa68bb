package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;

/*************
 * LiveQuestion is the class that implements the live question, which determines
 * whether an entity (feature or component) appears in some product of an SPLA
 * (DeadQuestion asks whether it appears in none).
 *************/
public class LiveQuestion extends QSATQuestion {

	/* The entity that is being checked */
	String liveEntity = null;

	/***********
	 * Constructor of a LiveQuestion.
	 * @param live The live entity to be determined.
	 ***********/
	public LiveQuestion(String live) {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_LIVE;
		liveEntity = live;
	}

	/***********
	 * Generating a QBF formula which determines whether an entity f is live, more simply
	 * whether a feature or component appears in some of the SPLA products.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		String liveEntitySH = reasoner.getFeaturesMap().get(liveEntity);

		if (liveEntitySH == null || "".equals(liveEntitySH)) {
			liveEntitySH = reasoner.getComponentsMap().get(liveEntity);
		}

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ " + quantifiedList(reasoner.getFeaturesMap())
					+ quantifiedList(reasoner.getComponentsMap()) + "] (");

			out.append(reasoner.getFeatureConstraints() + " & "
					+ reasoner.getComponentConstraints() + " & "
					+ reasoner.getTraceabilityFormula());

			out.append(" & " + liveEntitySH + " )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), LiveQuestion.class
					.toString());
		}

	}
}
