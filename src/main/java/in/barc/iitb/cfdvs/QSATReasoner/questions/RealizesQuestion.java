package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;

/*************
 * RealizesQuestion is the class that implements the realizes question, which determines
 * whether an implementation implements exactly the features of a specification
 * (CoversQuestion asks whether it implements at least them).
 *************/
public class RealizesQuestion extends QSATQuestion {

	/* The components of the implementation */
	private List<String> implementation;

	/* The features of the specification */
	private List<String> specification;

	/***********
	 * Constructor of a RealizesQuestion.
	 * @param implConf The components of the implementation.
	 * @param specConf The features of the specification.
	 ***********/
	public RealizesQuestion(List<String> implConf, List<String> specConf) {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_REALIZES;

		this.implementation = implConf;
		this.specification = specConf;
	}

	/***********
	 * Generating a QBF formula which determines whether, with exactly the components of the
	 * implementation and exactly the features of the specification selected, every feature
	 * is selected if and only if its traceability formula holds.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ " + quantifiedList(reasoner.getComponentsMap())
					+ quantifiedList(reasoner.getFeaturesMap()) + "] (");

			// exactly the components of the implementation and the features of the specification
			out.append(exactList(implementation, reasoner.getComponentsMap()) + " & ");
			out.append(exactList(specification, reasoner.getFeaturesMap()) + " & ");

			// every feature is selected if and only if its traceability formula holds
			out.append(traceEquivalence(reasoner));

			out.append(" )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					RealizesQuestion.class.toString());
		}

	}

}
