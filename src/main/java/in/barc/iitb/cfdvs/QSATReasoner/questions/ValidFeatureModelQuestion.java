/*
 * Writes a quantified Boolean formula file asking whether the feature constraints can be
 * satisfied. Every feature variable is bound existentially, then the feature constraint text
 * follows the bracket.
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
 * A class for the ValidFeatureModel question
 *
 */
public class ValidFeatureModelQuestion extends QSATQuestion implements IValidModelQuestion {

	public ValidFeatureModelQuestion() {
		super();
		questionId = "validFeatureModel";
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		try {
			// create the qbf formula file
			FileWriter fstream = new FileWriter(prepath + "validFeatureModel" + ".qbf");
			BufferedWriter out = new BufferedWriter(fstream);

			out.append("exists[ ");
			// first the existential qualification of features
			Iterator<Entry<String, String>> entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}
			out.append("] ");
			// The constraint text is appended without parentheses because it is the only term
			// after the quantifier block.
			out.append(reasoner.getFeatureConstraints());

			out.close();
		} catch (Exception e) {// Catch exception if any
			// Opening, writing and getter failures all arrive as this one exception type, carrying
			// the original message and this class name.
			throw new QBFFormulaGenerationException(e.getMessage(), ValidFeatureModelQuestion.class.toString());
		}
	}

}
