package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IValidImplementationQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * A class for the ValidImplementation question
 *
 */
public class ValidImplementationQuestion extends QSATQuestion implements IValidImplementationQuestion {

	private List<String> implementation;

	public ValidImplementationQuestion(List<String> implConf) {
		super();
		questionId = "validImplementation";
		implementation = implConf;
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		try {
			// create the qbf formula file
			FileWriter fstream = new FileWriter(prepath + "validImplementation" + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ ");
			// first the existential qualification of components
			Iterator<Entry<String, String>> entries = reasoner.getComponentsMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}
			out.append("] (");

			// The last part of QBF formula written to file:
			// Now over all the components list
			entries = reasoner.getComponentsMap().entrySet().iterator();
			out.append("( ");
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				String component = entry.getKey();
				if (implementation.contains(component)) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}
				// if not the last entry, print an AND
				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			out.append(" ) & " + reasoner.getComponentConstraints());
			out.append(" )");
			out.close();

		} catch (Exception e) {// Catch exception if any
			throw new QBFFormulaGenerationException(e.getMessage(), ValidImplementationQuestion.class.toString());
		}
	}

}
