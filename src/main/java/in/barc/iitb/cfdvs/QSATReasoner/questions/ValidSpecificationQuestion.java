package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.IValidSpecificationQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * A class for the ValidSpecification question
 *
 */
public class ValidSpecificationQuestion extends QSATQuestion implements IValidSpecificationQuestion {

	private List<String> specification;

	public ValidSpecificationQuestion(List<String> specConf) {
		super();
		questionId = "validSpecification";
		specification = specConf;
	}

	@Override
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		// create the qbf formula file
		try (BufferedWriter out = new BufferedWriter(new FileWriter(prepath + "validSpecification" + ".qbf"))) {

			out.append("exists[ ");
			// first the existential qualification of features
			Iterator<Entry<String, String>> entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}
			out.append("] (");

			// The last part of QBF formula written to file:
			// Now over all the features list
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			out.append("( ");
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				String feature = entry.getKey();
				if (specification.contains(feature)) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}
				// if not the last entry, print an AND
				if (entries.hasNext()) {
					out.append(" & ");
				}
			}
			out.append(" ) & " + reasoner.getFeatureConstraints());
			out.append(" )");
			out.close();

		} catch (Exception e) {// Catch exception if any
			throw new QBFFormulaGenerationException(e.getMessage(), ValidSpecificationQuestion.class.toString());
		}
	}

}
