/*
 * Writes a quantified Boolean formula file asking whether some assignment to the component
 * variables satisfies the component constraints. Every component variable is bound existentially,
 * and the component constraint text follows the closing bracket.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IValidModelQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * A class for the ValidComponentModel question
 *
 */
public class ValidComponentModelQuestion extends QSATQuestion implements IValidModelQuestion {

	public ValidComponentModelQuestion() {
		super();
		questionId = "validComponentModel";
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		try {
			// create the qbf formula file
			FileWriter fstream = new FileWriter(prepath + "validComponentModel" + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			// Only the map values are written as variable names. With values c1 and c2, the file
			// begins "exists[ c1 c2 ] ", and an empty map gives "exists[ ] ".
			out.append("exists[ ");
			// first the existential qualification of components
			Iterator<Entry<String, String>> entries = reasoner.getComponentsMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}
			out.append("] ");
			out.append(reasoner.getComponentConstraints());

			out.close();
		} catch (Exception e) {// Catch exception if any
			// Any failure, including an error opening the file or one raised by the reasoner
			// getters, reaches the caller only as the wrapped message plus this class name.
			throw new QBFFormulaGenerationException(e.getMessage(), ValidComponentModelQuestion.class.toString());
		}
	}

}
