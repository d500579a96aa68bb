/*
 * Writes a QBF formula asking whether some assignment of the component variables satisfies the
 * component constraints and gives each traceability formula named in the specification map exactly
 * the truth value stored for it. The output file name is written out literally here and matches
 * the question id.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IExistentiallyExplicitQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

public class ExistentiallyExplicitQuestion extends QSATQuestion implements
		IExistentiallyExplicitQuestion {

	/**
	 * Keys of this map are passed straight to the traceability lookup, so they must be in the form
	 * that map is keyed by, not entity names run through the features map.
	 */
	private Map<String, Boolean> specificationMap;
	
	public ExistentiallyExplicitQuestion(Map<String,Boolean> spec){
		
		this.questionId = "existentiallyExplicit";
		this.specificationMap = spec;
		
	}
	
	@Override
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {
		
		try {

			FileWriter fstream = new FileWriter(prepath
					+ "existentiallyExplicit" + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner
					.getComponentsMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append(entry.getValue() + " ");
			}

			out.append("] ( " + reasoner.getComponentConstraints() + " & (");

			// each specified entry must be equivalent to its traceability formula
			Iterator<Map.Entry<String, Boolean>> entriesSpec = specificationMap
					.entrySet().iterator();
			while (entriesSpec.hasNext()) {
				out.append("(");
				Map.Entry<String, Boolean> entry = entriesSpec.next();

				// The Boolean becomes the constant 1 or 0. For true the pair reduces to (!1 | T) &
				// (1 | !T), which forces T, and for false it reduces to (!0 | T) & (0 | !T), which
				// forces !T.
				out.append("( !" + (entry.getValue() ? "1" : "0") + " | "
						+ reasoner.getTraceability().get(entry.getKey()) + ") & ");
				out.append("(" + (entry.getValue() ? "1" : "0")
						+ " | !" + reasoner.getTraceability().get(entry.getKey())
						+ "))");

				if (entriesSpec.hasNext()) {
					out.append(" & ");
				}

			}

			out.append("))");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					ImplementsQuestion.class.toString());
		}

	}

}
