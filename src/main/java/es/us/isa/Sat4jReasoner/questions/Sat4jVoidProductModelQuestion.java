/*
 * Decides whether a product model has at least one valid product. It writes the reasoner's
 * variables, clauses and trace formula as DIMACS CNF text and hands that text to a Sat4j solver.
 * createSAT, reached through preAnswer, stores the text on the reasoner. answer then parses
 * whatever stream the reasoner's getCNFInputStream returns. The outcome is kept in the valid
 * field, which isValid and toString read.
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
 * This class represents a question that obtains if a SPL is void.
 *
 */
public class Sat4jVoidProductModelQuestion extends Sat4jQuestion implements ValidQuestion  {
    
    /**
     * Reset to false at the start of every answer call, so a parse error, I/O error, contradiction
     * or timeout leaves it false.
     */
    private boolean valid = false;
    
    @Override
    public boolean isValid() {
        return this.valid;
    }
    

    public Sat4jVoidProductModelQuestion() {
    }
    
    @Override
   public  PerformanceResult answer (Reasoner r) {
         // The null check comes before the casts below; a reasoner that is not a Sat4jReasoner
         // fails there with a ClassCastException.
         if (r == null)
            throw new FAMAParameterException("Reasoner :Not specified");   
        Sat4jResult res = new Sat4jResult();
        this.valid = false;
        InputStream cnf = ((Sat4jReasoner)r).getCNFInputStream();        
                                
        ISolver solver = SolverFactory.instance().defaultSolver();            
        // Sat4j takes this limit in seconds, so 1800 allows the search up to 30 minutes.
        solver.setTimeout(1800);       
       
        DimacsReader reader  = new DimacsReader(solver);
        Sat4jReasoner sr =(Sat4jReasoner)r;
        // These counts come from the reasoner's lists and leave out the trace clauses that
        // createSAT adds to the header.
        res.setClauses(sr.getClauses().size());
        res.setVariables(sr.getVariables().size());
        
        try {            
            
           
 
            IProblem problem = reader.parseInstance(cnf);            
            // Timing starts after parsing, so the reported time covers only the satisfiability
            // search.
            long before = System.currentTimeMillis();                      
       
   
                                    
            if (problem.isSatisfiable())                 
                this.valid = true;
           
            long time = System.currentTimeMillis() - before;
            res.setTime(time);
            res.fillFields(solver.getStat());            
           
        } catch (ParseFormatException e) {
            System.out.println("SatValidQuestion : Parse error " + e.getMessage() + ". Check the sintax, please");       
            // Parse, I/O and timeout failures return null, so callers must check the result before
            // using it.
            res = null;
        } catch (IOException e) {
            System.out.println("SatValidQuestion : IOException: " + e.getMessage());
            res = null;
        } catch (ContradictionException e) {           
            // Sat4j raises this while loading clauses that are already contradictory, so the model
            // is void. A fresh result is returned, which drops the counts set above, and valid
            // stays false.
            res = new Sat4jResult();
            
        }
        catch(TimeoutException ex)
        {
            System.out.println("SatValidQuestion : Timeout, sorry!");
            res = null;
        }
        
        return res;
    }

    
    
    
    @Override
    public String toString() {
        // valid is true only when the solver found a satisfying assignment, that is, at least one
        // product.
        if (this.valid) 
            return "SPL Model is not void";
        else
            return "SPL Model is void";
    }
    
     public void preAnswer(Reasoner r){
        createSAT((Sat4jReasoner)r);
    } 
   
     public void createSAT(Sat4jReasoner r){
          Map<String,String>  variables = r.getVariables();
          ArrayList<String> clauses = r.getClauses();        
                
        // Builds the DIMACS text in this order: comment lines, the "p cnf <variables> <clauses>"
        // header, then one clause per line.
        String cnf_content = "c CNF file\n";   
        
        Iterator<String> it =  variables.keySet().iterator();      
            
        // Each mapping becomes a comment line, so variable 3 named root gives "c var 3 = root".
        while(it.hasNext()){
           String var_name = it.next();   
           String var_num = variables.get(var_name);
           cnf_content += "c var "+var_num+" = "+var_name+"\n";        
        }
  
        // The declared clause count includes the trace clauses. For example, 5 variables, 10
        // clauses and 2 trace clauses give "p cnf 5 12".
        cnf_content += "p cnf "+ variables.size()+ " "+ (clauses.size()+r.getClausesTace().size()) +"\n";
       
        it=clauses.iterator();
           
        while(it.hasNext()){
            cnf_content+=it.next()+"\n";
        }
        
        //Adds traceability constraint
        cnf_content += r.getTraceFormula();
        
        cnf_content += "0";
        
       
        // The stored text is what answer later reads through the reasoner's CNF input stream.
        r.setCnf_content(cnf_content);
        
        
    } 
        
    
}
