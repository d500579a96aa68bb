/*
 * Tests whether the component clauses admit one configuration that combines two different
 * component solutions. answer first enumerates up to two models of the CNF loaded by preAnswer
 * through a ModelIterator and stores them in listClauseOne and listClauseTwo.
 * createSATForUnionImplementation then pins every variable to a value merged from both models. A
 * second solve sets valid when the pinned formula is still satisfiable. Both solves share the CNF
 * text held in the Sat4jReasoner, so preAnswer must run before answer.
 */
package es.us.isa.Sat4jReasoner.questions;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.Exceptions.FAMAParameterException;
import es.us.isa.FAMA.Reasoner.Reasoner;
import es.us.isa.FAMA.Reasoner.questions.ValidQuestion;
import es.us.isa.Sat4jReasoner.Sat4jQuestion;
import es.us.isa.Sat4jReasoner.Sat4jReasoner;
import es.us.isa.Sat4jReasoner.Sat4jResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.sat4j.minisat.SolverFactory;
import org.sat4j.reader.DimacsReader;
import org.sat4j.reader.ParseFormatException;
import org.sat4j.reader.Reader;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.IProblem;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.TimeoutException;
import org.sat4j.tools.ModelIterator;

/**
 * <p>
 * This class represents a Sat4j union question. The question is to check if
 * the union of the component model solutions is possible
 * </p>
 * 
 */
public class Sat4jUnionQuestion extends Sat4jQuestion implements ValidQuestion {

    private boolean valid;
    private ArrayList<String> listOne;
    private ArrayList<String> listTwo;
    /**
     * First model found by answer, one signed literal per variable.
     */
    private int[] listClauseOne;
    /**
     * Second, different model found by answer; stays null if the component clauses have only one
     * model. Both models are cleared at the start of each answer.
     */
    private int[] listClauseTwo;
    String type;

    public Sat4jUnionQuestion() {
        listOne = new ArrayList<String>();
        listTwo = new ArrayList<String>();
        valid = false;
    }

    /**
     * The lists and type are stored by reference without copying.
     */
    public Sat4jUnionQuestion(ArrayList<String> listOne, ArrayList<String> listTwo, String type) {
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.type = type;
        valid = false;
    }

    /**
     * Returns true if the union is possible
     * 
     * @return True if the union is possible
     */
    @Override
    public boolean isValid() {
        return valid;
    }

    /**
     * Returns a PerformanceResult indicating the answer to this question for a
     * given reasoner.
     * 
     * @param r reasoner to be used for resolving the question.
     * @return Result of the question.
     */
    @Override
    public PerformanceResult answer(Reasoner r) {
        if (r == null) {
            throw new FAMAParameterException("Reasoner :Not specified");
        }
        Sat4jResult res = new Sat4jResult();
        valid = false;
        listClauseOne = null;
        listClauseTwo = null;

        try {
            InputStream cnf = ((Sat4jReasoner) r).getCNFInputStream();
            ISolver solver = SolverFactory.instance().defaultSolver();

            ModelIterator mi = new ModelIterator(solver);
            solver.setTimeout(1800);// 30 min
            Reader reader = new DimacsReader(mi);
            Sat4jReasoner sr = (Sat4jReasoner) r;
            res.setClauses(sr.getClauses().size());
            res.setVariables(sr.getVariables().size());
            // Counts the models taken: 1 before the first, 2 before the second, and 3 stops the
            // loop.
            int flag = 1;

            IProblem problem = reader.parseInstance(cnf);
            // ModelIterator excludes each model returned by model(), so the next isSatisfiable
            // call looks for a different one; the loop ends when none is left or a third is found.
            while (problem.isSatisfiable()) {
                int[] solution = problem.model();

                if (flag == 1) {
                    listClauseOne = solution;
                    flag++;
                } else {
                    if (flag == 2) {
                        listClauseTwo = solution;
                        flag++;
                    } else {
                        // Stops after two models so the remaining solutions are not enumerated.
                        break;
                    }
                }
            }

        } catch (ParseFormatException e) {
            System.out.println("SatValidQuestion : Parse error " + e.getMessage() + ". Check the sintax, please");
            res = null;
        } catch (IOException e) {
            System.out.println("SatValidQuestion : IOException: " + e.getMessage());
            res = null;
        } catch (ContradictionException e) {
            // A conflict found while loading clauses gives an empty result, and neither model is
            // stored.
            res = new Sat4jResult();
        } catch (TimeoutException e) {
            System.out.println("SatValidQuestion : Timeout, sorry!");
            res = null;
        }
        // Without a first model of the component clauses the union is not possible.
        if (res == null || listClauseOne == null) {
            return res;
        }
        try {

            Sat4jReasoner sr = (Sat4jReasoner) r;
            // Replaces the reasoner's CNF with the pinned union formula before the stream is
            // reopened.
            createSATForUnionImplementation(sr);
            InputStream cnf = sr.getCNFInputStream();
            ISolver solver = SolverFactory.instance().defaultSolver();

            ModelIterator mi = new ModelIterator(solver);
            solver.setTimeout(3600);
            Reader reader = new DimacsReader(mi);

            res.setClauses(sr.getClauses().size());
            res.setVariables(sr.getVariables().size());
            IProblem problem = reader.parseInstance(cnf);
            // Only the second solve's isSatisfiable call is timed and reported.
            long before = System.currentTimeMillis();
            if (problem.isSatisfiable()) {
                valid = true;
            }

            long time = System.currentTimeMillis() - before;
            res.setTime(time);
            res.fillFields(solver.getStat());
        } catch (ParseFormatException e) {
            System.out.println("SatValidQuestion : Parse error " + e.getMessage() + ". Check the sintax, please");
            res = null;
        } catch (IOException e) {
            System.out.println("SatValidQuestion : IOException: " + e.getMessage());
            res = null;
        } catch (ContradictionException e) {
            res = new Sat4jResult();
        } catch (TimeoutException e) {
            System.out.println("SatValidQuestion : Timeout, sorry!");
            res = null;
        }
        // Returns null after a parse, I/O or timeout failure in either solve.
        return res;
    }

    /**
     * Returns a readable string of the question
     * 
     * @return A readable string of the question
     */
    @Override
    public String toString() {
        String out;

        if (valid) {
            out = "Union is possible";
        } else {
            out = "Union is not possible";
        }

        return out;
    }

    /**
     * Steps that should be performed before answering the question
     * 
     * @param r Reasoner used to preprocess
     */
    @Override
    public void preAnswer(Reasoner r) {
        createSATForImplementation((Sat4jReasoner) r);
    }

    /**
     * Method for generate the SAT formula and encode it into a CNF file
     * 
     * @param r The parsed feature model
     */
    public void createSATForImplementation(Sat4jReasoner r) {

        // Lists variables whose name starts with 'c' as comment lines and counts the rest into the
        // header.
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesComponent = r.getClausesComponets();
        String cnf_content = "c CNF file\n";
        int varCount = 0;

        Iterator<String> it = variables.keySet().iterator();

        while (it.hasNext()) {
            String varName = it.next();
            if (varName.charAt(0) == 'c') {
                cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";
            } else {
                varCount++;
            }
        }

        cnf_content += "p cnf " + varCount + " " + clausesComponent.size() + "\n";

        it = clausesComponent.iterator();
        while (it.hasNext()) {
            cnf_content += it.next() + "\n";
        }

        cnf_content += "0";
        r.setCnf_content(cnf_content);

    }

    /**
     * Builds the CNF content from the feature clauses and stores it in the
     * reasoner
     * 
     * @param r Reasoner holding the parsed model
     */
    public void createSATForSpecification(Sat4jReasoner r) {
        // Names not starting with 'c' are both listed and counted, and their number becomes the
        // header's variable count.
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesFeatures = r.getClausesFeatures();
        String cnf_content = "c CNF file\n";
        int varCount = 0;
        Iterator<String> it = variables.keySet().iterator();

        while (it.hasNext()) {
            String varName = it.next();
            if (varName.charAt(0) != 'c') {
                cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";

                varCount++;
            }
        }

        cnf_content += "p cnf " + varCount + " " + clausesFeatures.size() + "\n";

        it = clausesFeatures.iterator();

        while (it.hasNext()) {
            cnf_content += it.next() + "\n";
        }

        cnf_content += "0";
        r.setCnf_content(cnf_content);
    }

    /**
     * Builds the CNF content from the component clauses plus one unit clause
     * per variable, taken from the first solution or, where that one is not
     * positive, from the second, and stores it in the reasoner
     * 
     * @param r Reasoner holding the parsed model
     */
    public void createSATForUnionImplementation(Sat4jReasoner r) {
        // Lists and counts only variables whose name starts with 'c', and uses the component
        // clauses as the base formula.
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesComponents = r.getClausesComponets();

        String cnf_content = "c CNF file\n";
        int varCount = 0;
        Iterator<String> it = variables.keySet().iterator();
        while (it.hasNext()) {
            String varName = it.next();

            if (varName.charAt(0) == 'c') {
                cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";
                varCount++;
            }
        }
        // Adds one unit clause per literal of the first model to the clause count.
        cnf_content += "p cnf " + varCount + " " + (clausesComponents.size() + listClauseOne.length) + "\n";

        it = clausesComponents.iterator();
        while (it.hasNext()) {
            cnf_content += it.next() + "\n";
        }

        // For each variable the first positive literal wins; for example, first [1,-2,-3] and
        // second [-1,2,-3] give units 1, 2 and -3.
        for (int i = 0; i < listClauseOne.length; i++) {
            if (listClauseOne[i] > 0) {
                cnf_content += Integer.toString(listClauseOne[i]) + " 0 \n";
            } else {
                // Indexes the second model, when there is one, at the same position, so both models
                // must have the same variable at each index.
                if (listClauseTwo != null && listClauseTwo[i] > 0) {
                    cnf_content += Integer.toString(listClauseTwo[i]) + " 0 \n";
                } else {
                    cnf_content += Integer.toString(listClauseOne[i]) + " 0 \n";
                }
            }
        }
        cnf_content += "0";

        r.setCnf_content(cnf_content);
        // The union CNF is printed to standard output.
        System.out.println(cnf_content);

    }

}
