package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

			out.append("exists[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner
					.getComponentsMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			out.append("] (");

			// the components of the implementation are selected, all others are not
			entries = reasoner.getComponentsMap().entrySet().iterator();

			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				if (implementation.contains(entry.getKey())) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			out.append(" ) & ");

			// the features of the specification are selected, all others are not
			entries = reasoner.getFeaturesMap().entrySet().iterator();

			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				if (specification.contains(entry.getKey())) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			out.append(" ) & ");

			// every feature is selected if and only if its traceability formula holds
			entries = reasoner.getFeaturesMap().entrySet().iterator();

			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				String trace = reasoner.getTraceability().get(entry.getValue());

				out.append("( !" + entry.getValue() + " | ( " + trace + " ) ) & ( "
						+ entry.getValue() + " | !( " + trace + " ) )");

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			out.append(" )");

			out.append(" )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					RealizesQuestion.class.toString());
		}

	}

}
