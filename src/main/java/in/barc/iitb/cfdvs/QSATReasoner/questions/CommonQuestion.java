package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.ICommonQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

/*************
 * CommonQuestion is the class that implements the common question, which determines
 * whether an entity f (feature or component) is common to all the products of an SPLA. 
 *************/
public class CommonQuestion extends QSATQuestion implements ICommonQuestion {

	/* The common entity */
	String commonEntity = null;

	/***********
	 * Constructor of a CommonQuestion.
	 * @param common The common entity to be determined. 
	 ***********/
	public CommonQuestion(String common) {
		this.questionId = "common";
		commonEntity = common;
	}

	/***********
	 * Generating the QBF formula that determines if an entity f is common throughout
	 * all of the products of the SPLA. 
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		String commonEntitySH = reasoner.getFeaturesMap().get(commonEntity);

		if (commonEntitySH == null || "".equals(commonEntitySH)) {
			commonEntitySH = reasoner.getComponentsMap().get(commonEntity);
		}

		try (BufferedWriter out = new BufferedWriter(new FileWriter(prepath + questionId + ".qbf"))) {


			out.append("forall[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner.getFeaturesMap()
					.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			entries = reasoner.getComponentsMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append(entry.getValue() + " ");
			}

			out.append("] ( !(");

			out.append(reasoner.getComponentConstraints() + " & "
					+ reasoner.getFeatureConstraints() + " & (" );

			entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append("( !" + entry.getValue() + " | "
						+ reasoner.getTraceability().get(entry.getValue()) + " )");

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			
			
			out.append(")) | " + commonEntitySH + " )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), ImplementsQuestion.class
					.toString());
		}

	}

}
