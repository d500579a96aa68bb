/*
 * Writes to the covers file a QBF formula that existentially quantifies every component and
 * feature variable and then fixes each one: components named in the implementation list and
 * features named in the specification list are asserted true, and all others false. A final
 * conjunct requires each feature variable to imply its traceability formula. The formula therefore
 * asks whether that exact pair of configurations can hold with every chosen feature traced to the
 * chosen components.
 */
package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.ICoversQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoversQuestion extends QSATQuestion implements ICoversQuestion{

	private List<String> implementation;
	
	private List<String> specification;
	
	public CoversQuestion(List<String> implConf, List<String> specConf) {
		this.questionId="covers";
		
		this.implementation   = implConf;
		this.specification = specConf;
	}
	
	public void generateQBFFormula(QSATReasoner reasoner) throws QBFFormulaGenerationException {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(prepath+ questionId +".qbf"))) {

			
			out.append("exists[ ");
			
			Iterator<Map.Entry<String, String>> entries = reasoner.getComponentsMap().entrySet().iterator();
			
			while(entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue()+" ");
			}
			
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue()+" ");
			}
			
			out.append("] (");
			
			entries = reasoner.getComponentsMap().entrySet().iterator();
			
			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				String component = entry.getKey();

				// The map key (the entity name) is matched against the list, while the map value
				// (its variable) is what gets written; for components A->c1 and B->c2 with
				// implementation [A], this group becomes ( c1 & !c2 ).
				if (implementation.contains(component)) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}

				if  (entries.hasNext()) {
					out.append(" & ");
				}

			}
			out.append(" ) & ");
			
			
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			
			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				String feature = entry.getKey();

				if (specification.contains(feature)) {
					out.append(entry.getValue());
				} else {
					out.append("!" + entry.getValue());
				}

				if (entries.hasNext()) {
					out.append(" & ");
				}

			}
			out.append(" ) &");
			
			
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			
			out.append("( ");
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				// Traceability is looked up by the feature's variable rather than its name, and
				// each clause reads as "feature off, or its traceability formula holds".
				out.append("( !" + entry.getValue() + " | ("
						+ reasoner.getTraceability().get(entry.getValue())
						+ ") )");

				if (entries.hasNext()) {
					out.append(" & ");
				}

			}
			out.append(" )");
			
			out.append(" )");
			
			out.close();
		} catch (Exception e) {
			// Any exception, including an I/O failure while writing, is rethrown as a
			// QBFFormulaGenerationException carrying its message.
			throw new QBFFormulaGenerationException(e.getMessage(), CoversQuestion.class
					.toString());
		}

	}

}
