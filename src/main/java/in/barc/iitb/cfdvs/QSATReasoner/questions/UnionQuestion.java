package in.barc.iitb.cfdvs.QSATReasoner.questions;

import in.barc.iitb.cfdvs.QSATConstants.QBFFormulaConstants;
import in.barc.iitb.cfdvs.QSATException.ElementNotFoundException;
import in.barc.iitb.cfdvs.QSATException.QBFFormulaGenerationException;
import in.barc.iitb.cfdvs.QSATReasoner.QSATQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*************
 * UnionQuestion is the class that implements the union question, which determines
 * whether both lists together make a valid specification (type S), a valid
 * implementation (type I) or a product (type P, features and components) of an SPLA.
 *************/
public class UnionQuestion extends QSATQuestion {

	/* The two lists */
	private List<String> listOne;
	private List<String> listTwo;

	/* The type of the lists: S, I or P */
	private String type;

	/***********
	 * Constructor of a UnionQuestion.
	 * @param one The first list.
	 * @param two The second list.
	 * @param listType The type of the lists: S, I or P.
	 ***********/
	public UnionQuestion(List<String> one, List<String> two, String listType) {
		this.questionId = QBFFormulaConstants.FORMULA_NAME_UNION;

		listOne = one;
		listTwo = two;
		type = listType;
	}

	/***********
	 * Generating a QBF formula which determines whether the union of the two lists is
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
					UnionQuestion.class.toString());
		}

		// the names in either list
		List<String> union = new ArrayList<String>(listOne);
		Iterator<String> itr = listTwo.iterator();
		while (itr.hasNext()) {
			String name = itr.next();
			if (!union.contains(name)) {
				union.add(name);
			}
		}

		generateListFormula(reasoner, type, union);
	}

}
