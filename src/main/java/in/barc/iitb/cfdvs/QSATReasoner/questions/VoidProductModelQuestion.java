/*
 * Writes a quantified Boolean formula file that joins the feature constraints, the component
 * constraints and the traceability formula with AND, under one existential block over all feature
 * variables and then all component variables. The writer is opened in a try-with-resources
 * statement, so it is also closed when an append or a reasoner getter throws.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IVoidProductModelQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * A class for the VoidProductModel question
 *
 */
public class VoidProductModelQuestion extends QSATQuestion implements IVoidProductModelQuestion {

	public VoidProductModelQuestion() {
		super();
		questionId = "voidProductModel";
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		// create the qbf formula file
		try (BufferedWriter out = new BufferedWriter(new FileWriter(prepath + "voidProductModel" + ".qbf"))) {

			out.append("exists[ ");
			// first the existential qualification of features
			Iterator<Entry<String, String>> entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}
			// now the existential qualification of components
			entries = reasoner.getComponentsMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			out.append("] (");
			// With F, C and T as the three texts, the body reads "(F & C & T)".
			out.append(reasoner.getFeatureConstraints() + " & " + reasoner.getComponentConstraints() + " & "
					+ reasoner.getTraceabilityFormula());
			out.append(")");

			out.close();
		} catch (Exception e) {// Catch exception if any
			// Any failure becomes a QBFFormulaGenerationException carrying the original message
			// and this class name.
			throw new QBFFormulaGenerationException(e.getMessage(), VoidProductModelQuestion.class.toString());
		}
	}

}
