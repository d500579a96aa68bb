package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.questionInterfaces.ICompletenessQuestion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

/*************
 * CompletenessQuestion is the class that implements the completeness question, which determines
 * whether the components of an SPLA are sufficient to implement all the products represented by its 
 * feature model. 
 *************/
public class CompletenessQuestion extends QSATQuestion implements ICompletenessQuestion {

	/***********
	 * Constructor of a CompletenessQuestion.
	 ***********/
	public CompletenessQuestion() {
		this.questionId = "completeness";
	}

	
	/***********
	 * Generating a QBF formula which determines
	 * whether the components of an SPLA are sufficient to implement all the products represented by its 
	 * feature model. 
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try (BufferedWriter out = new BufferedWriter(new FileWriter(prepath + questionId + ".qbf"))) {


			out.append("forall[ ");

			Iterator<Map.Entry<String, String>> entries = reasoner.getFeaturesMap()
					.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append(entry.getValue() + " ");
			}

			out.append("] ( !");

			out.append(reasoner.getFeatureConstraints() + "  | (");
			
			out.append("exists[ ");
			
			entries = reasoner.getComponentsMap().entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();

				out.append(entry.getValue() + " ");
			}
			
			out.append("] ( " + reasoner.getComponentConstraints() + " & (");
			
			entries = reasoner.getFeaturesMap().entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				out.append("( !"+ entry.getValue() +" | "+ reasoner.getTraceability().get(reasoner.getFeaturesMap().get(entry.getKey())) + " )");
				
				if(entries.hasNext()){
					out.append(" & ");
				}
			}
			
			out.append("))))");

			out.close();
		} catch (Exception e) {
			throw new QBFFormulaGenerationException(e.getMessage(), ImplementsQuestion.class
					.toString());
		}

	}

}
