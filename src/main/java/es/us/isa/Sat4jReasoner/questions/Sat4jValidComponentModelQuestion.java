/*
 * Checks whether the component clauses alone are satisfiable. preAnswer writes them as DIMACS text
 * into the Sat4jReasoner through createSAT. answer parses that text into a plain Sat4j solver,
 * times one satisfiability call, and records the outcome in valid and in a Sat4jResult. answer
 * must follow preAnswer because it reads whatever CNF the reasoner holds at that moment.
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
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.IProblem;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.TimeoutException;

/**
 * <p>
 * This class represents a Sat4jValid question. The question is to check if the
 * model of components has no error
 * </p>
 * 
 */
public class Sat4jValidComponentModelQuestion extends Sat4jQuestion implements ValidQuestion {

    /**
     * Set to true when the component clauses are satisfiable; each answer starts it at false.
     */
    private boolean valid;

    public Sat4jValidComponentModelQuestion() {
        valid = false;
    }

    /**
     * Returns true if the model of components is valid
     * 
     * @return True if the model is valid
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
        // The stream and solver are created outside the try, and the reader loads clauses straight
        // into the solver because only a yes or no answer is needed.
        InputStream cnf = ((Sat4jReasoner) r).getCNFInputStream();
        ISolver solver = SolverFactory.instance().defaultSolver();
        solver.setTimeout(1800);// 30 min
        DimacsReader reader = new DimacsReader(solver);

        Sat4jReasoner sr = (Sat4jReasoner) r;
        // Clause and variable counts come from the reasoner's full lists, not only from the
        // component clauses written to the CNF.
        res.setClauses(sr.getClauses().size());
        res.setVariables(sr.getVariables().size());

        try {
            IProblem problem = reader.parseInstance(cnf);
            // Only the isSatisfiable call is timed; parsing is left out.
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
            // Clauses that conflict while loading give an empty result, and valid stays false.
            res = new Sat4jResult();
        } catch (TimeoutException e) {
            System.out.println("SatValidQuestion : Timeout, sorry!");
            res = null;
        }
        // Returns null after a parse, I/O or timeout failure.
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
            out = "Component model is valid";
        } else {
            out = "Component model is not valid";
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
        createSAT((Sat4jReasoner) r);
    }

    /**
     * Method for generate the SAT formula and encode it into a CNF file
     * 
     * @param r The parsed feature model
     */
    public void createSAT(Sat4jReasoner r) {

        // Writes comment lines for variables whose name starts with 'c' and counts the others;
        // names must be non-empty for charAt(0).
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesComponents = r.getClausesComponets();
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

        // Each component clause string is copied as given, so it must end with its own 0
        // terminator.
        cnf_content += "p cnf " + varCount + " " + clausesComponents.size() + "\n";

        it = clausesComponents.iterator();
        while (it.hasNext()) {
            cnf_content += it.next() + "\n";
        }

        cnf_content += "0";
        r.setCnf_content(cnf_content);

    }

}
