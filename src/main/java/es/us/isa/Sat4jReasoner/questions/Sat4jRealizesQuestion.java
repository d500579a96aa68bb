/*
 * Decides whether one component configuration and one feature configuration can hold together
 * under the traceability constraints, using three Sat4j solves over CNF text that is rebuilt
 * inside the shared Sat4jReasoner between runs. preAnswer loads the component clauses. answer
 * solves them and keeps one model, then loads the feature clauses, solves them and keeps one
 * model. It then builds a combined formula that fixes both models as unit clauses and adds the
 * trace clauses, and sets valid if that formula is satisfiable. Each create method overwrites the
 * reasoner's CNF content, so preAnswer must run before answer, and createSATForRealizes only works
 * once both earlier models exist.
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
 * This class represents a Sat4j realizes question. The question is to check if
 * the specification is realized by the implementation
 * </p>
 * 
 */
public class Sat4jRealizesQuestion extends Sat4jQuestion implements ValidQuestion {

    /**
     * Set to true by the third solve in answer; each answer starts it at false.
     */
    private boolean valid;
    private ArrayList<String> componentsList;
    private ArrayList<String> featuresList;
    /**
     * Model from the first solve, one signed literal per variable, positive meaning true; null
     * until a component model is found in this answer.
     */
    private int[] validComponentList;
    /**
     * Model from the second solve over the feature clauses, in the same signed-literal form; null
     * until one is found in this answer.
     */
    private int[] validFeatureList;

    public Sat4jRealizesQuestion() {
        componentsList = new ArrayList<String>();
        featuresList = new ArrayList<String>();
        valid = false;
    }

    /**
     * The given lists are stored by reference, so later changes by the caller show through.
     */
    public Sat4jRealizesQuestion(ArrayList<String> componentsL, ArrayList<String> featuresL) {
        componentsList = componentsL;
        featuresList = featuresL;
        valid = false;
    }

    /**
     * Returns true if the specification is realized by the implementation
     * 
     * @return True if the specification is realized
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
        validComponentList = null;
        validFeatureList = null;
        try {
            // This first stream reads whatever CNF the reasoner holds now, which preAnswer set to
            // the component clauses.
            InputStream cnf = ((Sat4jReasoner) r).getCNFInputStream();
            ISolver solver = SolverFactory.instance().defaultSolver();

            // The DimacsReader loads the clauses through the ModelIterator into the wrapped
            // solver.
            ModelIterator mi = new ModelIterator(solver);
            // Sat4j takes this timeout in seconds.
            solver.setTimeout(1800);// 30 min
            Reader reader = new DimacsReader(mi);

            Sat4jReasoner sr = (Sat4jReasoner) r;
            res.setClauses(sr.getClauses().size());
            res.setVariables(sr.getVariables().size());

            IProblem problem = reader.parseInstance(cnf);
            // If the component clauses are unsatisfiable, validComponentList stays null.
            if (problem.isSatisfiable()) {
                validComponentList = problem.model();
            }

        } catch (ParseFormatException e) {
            System.out.println("SatValidQuestion : Parse error " + e.getMessage() + ". Check the sintax, please");
            res = null;
        } catch (IOException e) {
            System.out.println("SatValidQuestion : IOException: " + e.getMessage());
            res = null;
        } catch (ContradictionException e) {
            // The reader raises ContradictionException when loaded clauses already conflict; the
            // result becomes an empty Sat4jResult and valid stays false.
            res = new Sat4jResult();
        } catch (TimeoutException e) {
            System.out.println("SatValidQuestion : Timeout, sorry!");
            res = null;
        }
        if (res == null) {
            return res;
        }

        try {
            Sat4jReasoner sr = (Sat4jReasoner) r;
            // The reasoner's CNF is replaced by the feature clauses before the stream is reopened,
            // so the stream must be taken after this call.
            createSATForSpecification(sr);
            InputStream cnf = sr.getCNFInputStream();
            ISolver solver = SolverFactory.instance().defaultSolver();

            ModelIterator mi = new ModelIterator(solver);
            solver.setTimeout(3600);
            Reader reader = new DimacsReader(mi);

            res.setClauses(sr.getClauses().size());
            res.setVariables(sr.getVariables().size());

            IProblem problem = reader.parseInstance(cnf);
            if (problem.isSatisfiable()) {
                validFeatureList = problem.model();
            }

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
        // Without a component model and a feature model nothing can be realized.
        if (res == null || validComponentList == null || validFeatureList == null) {
            return res;
        }
        try {

            Sat4jReasoner sr = (Sat4jReasoner) r;
            // createSATForRealizes reads both models stored by the two previous solves, so it
            // needs both to be non-null.
            createSATForRealizes(sr);
            InputStream cnf = sr.getCNFInputStream();
            ISolver solver = SolverFactory.instance().defaultSolver();

            ModelIterator mi = new ModelIterator(solver);
            solver.setTimeout(3600);
            Reader reader = new DimacsReader(mi);

            res.setClauses(sr.getClauses().size());
            res.setVariables(sr.getVariables().size());
            IProblem problem = reader.parseInstance(cnf);
            // Only the final isSatisfiable call is timed; parsing and the two earlier solves are
            // left out of the time.
            long before = System.currentTimeMillis();
            if (problem.isSatisfiable()) {
                valid = true;
            }

            long time = System.currentTimeMillis() - before;
            res.setTime(time);
            // Solver statistics come from the third solver only.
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
        // Returns null after a parse, I/O or timeout failure, and an empty result after a
        // contradiction or when a model is missing.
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
            out = "Specification is realizes by the Implementation";
        } else {
            out = "Specification is not realizes by the Implementation";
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
        // Loads the component clauses into the reasoner so the first solve in answer reads them.
        createSATForImplementation((Sat4jReasoner) r);
    }

    /**
     * Method for generate the SAT formula and encode it into a CNF file
     * 
     * @param r The parsed feature model
     */
    public void createSATForImplementation(Sat4jReasoner r) {

        // Writes a DIMACS comment line mapping number to name for each variable whose name starts
        // with 'c', and counts every other variable into varCount for the header; for example,
        // keys c1, c2 and f1 give two comment lines and "p cnf 1 n".
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesComponent = r.getClausesComponets();
        String cnf_content = "c CNF file\n";
        int varCount = 0;

        Iterator<String> it = variables.keySet().iterator();

        while (it.hasNext()) {
            String varName = it.next();
            // charAt(0) needs every variable name to be non-empty.
            if (varName.charAt(0) == 'c') {
                cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";
            } else {
                varCount++;
            }
        }

        // Clause strings are copied as given, so each must already carry its own terminating 0.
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
        // Uses the opposite test to createSATForImplementation: names not starting with 'c' get
        // comment lines and names starting with 'c' are counted.
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clausesFeatures = r.getClausesFeatures();
        String cnf_content = "c CNF file\n";
        int varCount = 0;
        Iterator<String> it = variables.keySet().iterator();

        while (it.hasNext()) {
            String varName = it.next();
            if (varName.charAt(0) != 'c') {
                cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";
            } else {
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
     * Builds the CNF content from all clauses, the component and feature
     * solutions found before and the traceability links, and stores it in the
     * reasoner
     * 
     * @param r Reasoner holding the parsed model
     */
    public void createSATForRealizes(Sat4jReasoner r) {
        // Every variable gets a comment line and is counted into the header's variable count.
        Map<String, String> variables = r.getVariables();
        ArrayList<String> clauses = r.getClauses();
        String cnf_content = "c CNF file\n";
        int varCount = 0;
        Iterator<String> it = variables.keySet().iterator();
        String varName;
        while (it.hasNext()) {
            varName = it.next();

            cnf_content += "c var " + variables.get(varName) + " = " + varName + "\n";
            varCount++;
        }
        // Clause count is the general clauses plus one unit per literal of each stored model plus
        // the trace formula's clauses and one per traceability entry; for example, 10 clauses,
        // models of 4 and 5 literals, 3 trace clauses and 2 entries give 10+4+5+3+2=24.
        cnf_content += "p cnf " + varCount + " "
                + (clauses.size() + validComponentList.length + validFeatureList.length + r.getClausesTace().size() + r.getTraceability().size()) + "\n";

        it = clauses.iterator();

        while (it.hasNext()) {
            cnf_content += it.next() + "\n";
        }
        // Each literal becomes a unit clause such as "-2 0", pinning that variable to its value in
        // the component model.
        for (int i = 0; i < validComponentList.length; i++) {
            cnf_content += Integer.toString(validComponentList[i]) + " 0 \n";
        }

        for (int i = 0; i < validFeatureList.length; i++) {
            cnf_content += Integer.toString(validFeatureList[i]) + " 0 \n";
        }

        // The trace formula text is appended as it is, so it must already be in DIMACS clause
        // form.
        cnf_content += r.getTraceFormula();

        Iterator<Map.Entry<String, String>> entries = r.getTraceability().entrySet().iterator();
        Map.Entry<String, String> entry = null;
        while (entries.hasNext()) {
            entry = entries.next();

            // Each entry yields the clause "-value key 0", meaning the value's variable implies
            // the key's variable; for example, value numbered 5 and key numbered 2 give "-5 2 0".
            // A name missing from variables is written as "null".
            cnf_content += "-" + variables.get(entry.getValue()) + " " + variables.get(entry.getKey()) + " 0" + "\n";

        }
        cnf_content += "0";
        r.setCnf_content(cnf_content);
        // The complete combined CNF is printed to standard output on every call.
        System.out.println(cnf_content);

    }

}
