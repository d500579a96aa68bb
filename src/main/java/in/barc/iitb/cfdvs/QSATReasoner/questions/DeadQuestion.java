package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IDeadQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

/*************
 * DeadQuestion is the class that implements the dead question, which determines
 * whether an entity (feature or component) appears in none of the products of an SPLA.
 *************/

public class DeadQuestion extends QSATQuestion implements IDeadQuestion {

	/* The entity that is being checked */
	String deadEntity = null;

	/***********
	 * Constructor of a DeadQuestion.
	 * @param dead The dead entity to be determined. 
	 ***********/	
	public DeadQuestion(String dead) {
		this.questionId = "dead";
		deadEntity = dead;
	}

	/***********
	 * Generating a QBF formula which determines whether an entity f is dead, more simply
	 * whether a feature or component appears in none of the SPLA products.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		String deadEntitySH = reasoner.getFeaturesMap().get(deadEntity);

		if (deadEntitySH == null || "".equals(deadEntitySH)) {
			deadEntitySH = reasoner.getComponentsMap().get(deadEntity);
		}

		try {

			FileWriter fstream = new FileWriter(prepath + questionId + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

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
						+ reasoner.getTraceability().get(reasoner.getFeaturesMap().get(entry.getKey())) + " )");

				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			
			out.append(")) | !" + deadEntitySH + " )");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), ImplementsQuestion.class
					.toString());
		}

	}
}
