package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.ElementNotFoundException;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.util.ArrayList;
import java.util.List;

/*************
 * IntersectionQuestion is the class that implements the intersection question, which determines
 * whether the names common to both lists make a valid specification (type S), a valid
 * implementation (type I) or a product (type P, features and components) of an SPLA.
 *************/
public class IntersectionQuestion extends QSATQuestion {

	/* The two lists */
	private List<String> listOne;
	private List<String> listTwo;

	/* The type of the lists: S, I or P */
	private String type;

	/***********
	 * Constructor of an IntersectionQuestion.
	 * @param one The first list.
	 * @param two The second list.
	 * @param listType The type of the lists: S, I or P.
	 ***********/
	public IntersectionQuestion(List<String> one, List<String> two, String listType) {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_INTERSECTION;

		listOne = one;
		listTwo = two;
		type = listType;
	}

	/***********
	 * Generating a QBF formula which determines whether the intersection of the two lists is
	 * a valid specification, implementation or product.
	 * @param reasoner The reasoner object of the SPLA.
	 * @throws QBFFormulaGenerationException
	 ***********/
	public void generateQBFFormula(QSATReasoner reasoner)
			throws QBFFormulaGenerationException {

		try {
			validList(type, listOne, reasoner.getFeaturesMap(), reasoner.getComponentsMap());
			validList(type, listTwo, reasoner.getFeaturesMap(), reasoner.getComponentsMap());
		} catch (ElementNotFoundException e) {
			throw new QBFFormulaGenerationException(e.getMessage(),
					IntersectionQuestion.class.toString());
		}

		// the names in both lists
		List<String> intersection = new ArrayList<String>(listOne);
		intersection.retainAll(listTwo);

		generateListFormula(reasoner, type, intersection);
	}

}
