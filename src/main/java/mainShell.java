/*
 * An interactive console shell that loads a feature model, a component model and a traceability
 * model into three fields, then answers questions about the combined product line. Each analysis
 * command builds a fresh QSATReasoner, lets SplaneModelTransform fill it from whatever the three
 * fields currently hold, checks any user-given names against the reasoner's feature or component
 * maps, asks one or more questions and returns an ANSI-coloured verdict. The loaded models are the
 * only state shared between commands. Reasoners are rebuilt on every call, so a reload takes
 * effect on the next command. Commands that take two lists split their arguments at a lone ","
 * token.
 */
import asg.cliche.Command;
import asg.cliche.Param;
import asg.cliche.ShellFactory;

import es.us.isa.FAMA.models.FAMAfeatureModel.fileformats.FMPlainTextReader;
import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import es.us.isa.FAMA.models.variabilityModel.VariabilityModel;

import in.barc.iitb.cfdvs.NonSolverReasoner.NonSolverReasoner;
import in.barc.iitb.cfdvs.NonSolverReasoner.NonSolverResult;
import in.barc.iitb.cfdvs.NonSolverReasoner.questions.CompleteTraceabilityQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.QSATReasoner.QSATResult;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CommonQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CompletenessQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CoversQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CriticalQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.DeadQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ImplementsQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.IntersectionQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.LiveQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.NotCriticalQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.RealizesQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.SoundnessQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.UnionQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidComponentModelQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidFeatureModelQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidImplementationQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidModelQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidSpecificationQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.VoidProductModelQuestion;
import in.barc.iitb.cfdvs.SPLANE.models.parser.TraceabilityParser;
import in.barc.iitb.cfdvs.SPLANEModel.transformations.SplaneModelTransform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * One instance is registered with the shell in main, so models loaded by one command stay visible
 * to every later command until they are loaded again.
 */
public class mainShell {

	
	/**
	 * Starts as null and is replaced by each loadtraceFile call; every analysis command passes it
	 * to the transform as it is.
	 */
	TraceabilityModel tracemod = null;
	/**
	 * Set only when a plain-text parse succeeds; if parseFile throws, the assignment never happens
	 * and the earlier model, or null, stays in place.
	 */
	VariabilityModel featuremod = null;
	/**
	 * Read with the same plain-text feature-model reader as featuremod, so both models share one
	 * file syntax.
	 */
	VariabilityModel componentmod = null;
	
	/**
	 * Terminal escape sequences wrapped around every returned message; ANSI_RESET closes each one
	 * so later shell output is not left coloured.
	 */
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RESET = "\u001B[0m";	
	
	
	 /**
	  * Any exception from the reader, not only a missing file, yields the same red "path might be
	  * wrong" message, and the shell keeps running.
	  */
	 @Command  
	 public String loadFeatureModel(String path) {
		 FMPlainTextReader reader = new FMPlainTextReader();
		try {
			featuremod = reader.parseFile(path);
			
		} catch (Exception e) {
			return ANSI_RED+"The path you provided might be wrong."+ANSI_RESET+"\n";
		}
		return ANSI_GREEN+"Feature Model loaded successfully."+ANSI_RESET+"\n";
	}
		
	 /**
	  * Same flow as loadFeatureModel, but it fills componentmod, which the transform takes as its
	  * second argument.
	  */
	 @Command  
	 public String loadComponenteModel(String path) {
		 FMPlainTextReader reader = new FMPlainTextReader();
		try {
			componentmod = reader.parseFile(path);
		} catch (Exception e) {
			return ANSI_RED+"The path you provided might be wrong."+ANSI_RESET+"\n";
		}
		 return ANSI_GREEN+"Component Model loaded successfully."+ANSI_RESET+"\n";
	}
	 
	 /**
	  * Only the parser's provides map is kept: each call builds a new TraceabilityModel, so an
	  * earlier trace file is discarded entirely. There is no try block here, so an exception
	  * thrown while parsing reaches the shell instead of becoming a red message.
	  */
	 @Command
	 public String loadtraceFile(String path) {
		 TraceabilityParser trace = new TraceabilityParser(path); 
		 trace.parse();
		 tracemod = new TraceabilityModel();
		 tracemod.setTraceabilityOrgMap(trace.getTraProvidesMap());
		 return ANSI_GREEN+"Traceability Model loaded successfully."+ANSI_RESET+"\n";
	 }
	 
	 /**
	  * The pattern used by most commands below: build a reasoner, transform the three current
	  * models into it, ask one question and map the result flag to a green or red string. The
	  * reasoner is rebuilt on every call, so the answer always reflects the latest loads.
	  */
	 @Command
	 public String validFeatureModel() {
		 
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner(); 
		// Must run before ask: the reasoner has no model until the transform fills it, and the
		// same call also fills the feature and component maps that name checks read.
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		ValidFeatureModelQuestion q = new ValidFeatureModelQuestion();
		
		QSATResult ask; 
		// Only the ask is timed; the transform cost is not part of the printed figure, which is
		// printed to standard output apart from the returned verdict.
		long startTime = System.currentTimeMillis();

		ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));		
		// A true flag is reported as VALID here; other commands read the flag in the opposite
		// sense, so check each one before reusing the branch.
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Feature Model is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Feature Model is INVALID."+"\n"+ANSI_RESET;
	 }
	
	 /**
	  * Same flow as validFeatureModel with ValidComponentModelQuestion; model contents are not
	  * checked here before the transform.
	  */
	 @Command
	 public String validComponentModel() {
		 
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		ValidComponentModelQuestion q = new ValidComponentModelQuestion();
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Component Model is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Component Model is INVALID."+"\n"+ANSI_RESET;
		
	 }
	 
	 /**
	  * Validity of the combined model built from all three fields, asked as one
	  * ValidModelQuestion.
	  */
	 @Command
	 public String validModel() {
		 
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		ValidModelQuestion q = new ValidModelQuestion();
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"The SPL Model is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The SPL Model is INVALID."+"\n"+ANSI_RESET;
	 }
	 
	 /**
	  * The flag reads in the negative sense: true is reported as NOT VOID in green and false as
	  * VOID in red.
	  */
	 @Command
	 public String voidmodel() {
		 
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		VoidProductModelQuestion q = new VoidProductModelQuestion();
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"The SPL Model is NOT VOID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The SPL Model is VOID."+"\n"+ANSI_RESET;
	 }
	    
	 /**
	  * Every argument must be an exact, case-sensitive key of the reasoner's features map. The
	  * code treats all names alike and puts them all in the specification list, whatever the
	  * parameter description says. The first unknown name ends the command before any question is
	  * asked.
	  */
	 @Command
	 public String validSpecification(@Param(name="numbers", description = "add the names, the last one is going to be used as a feature.") String... input){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		for (String str : input) {
			// validInput scans the map's keys each time, so the check costs one pass over the
			// features per argument.
			boolean found = validInput(str, reasoner.getFeaturesMap());
			if(!found){
				return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
			}
			firstL.add(str);
		}
		ValidSpecificationQuestion q = new ValidSpecificationQuestion(firstL);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		System.out.println("Specification:"+firstL);
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Specification is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Specification is NOT VALID."+"\n"+ANSI_RESET;
		
	}
	 
	
	 /**
	  * Interactive form of validSpecification. It prompts once per key of the features map, in the
	  * order the map's entry iterator yields, and adds a feature only when the answer is exactly
	  * "Y" or "y". Any other text, including a blank line, leaves it out.
	  */
	 @Command
	 public String validSpecification(){
		
		
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		
		System.out.println("Select Features in Specification(Yy/Nn):");
		// Wraps System.in afresh on each call; the reader is kept only for this loop.
		BufferedReader br = new BufferedReader(new InputStreamReader ( System.in ));
		Iterator<Entry<String, String>> entries = reasoner.getFeaturesMap().entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    System.out.print(entry.getKey()+" :");
		    String ch = null;
		    	// A read error is printed and ch stays null, so that feature is simply left out
		    	// and the prompt moves on.
		    	try {
					ch = br.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	// readLine returns null at end of input; from then on every later read also
		    	// returns null, so all remaining features are skipped without waiting.
		    	if(ch != null)
		    		if(ch.equals("Y") || ch.equals("y"))
		    			firstL.add(entry.getKey());
		}
		// An empty selection is still passed on as an empty list; no size check happens first.
		ValidSpecificationQuestion q = new ValidSpecificationQuestion(firstL);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		System.out.println("Specification:"+firstL);
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Specification is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Specification is NOT VALID."+"\n"+ANSI_RESET;
		
	 }
	 
	 
	 
	 /**
	  * Like the varargs validSpecification, but names are checked against the components map and
	  * the list is asked as an implementation.
	  */
	 @Command
	 public String validImplementation(@Param(name="numbers", description = "add the names, the last one is going to be used as a implementation.") String... input){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		for (String str : input) {
			boolean found = validInput(str, reasoner.getComponentsMap());
			if(!found){
				return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
			}
			firstL.add(str);
		}
		ValidImplementationQuestion q = new ValidImplementationQuestion(firstL);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		System.out.println("Implementation:"+firstL);
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Implementation is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Implementation is NOT VALID."+"\n"+ANSI_RESET;
		
	}
	 
	 
	 
	 /**
	  * Interactive form over the components map: Y or y selects a component, any other answer, a
	  * read error or end of input leaves it out.
	  */
	 @Command
	 public String validImplementation(){
			
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		System.out.println("Select Components in Implementation(Yy/Nn):");
		BufferedReader br = new BufferedReader(new InputStreamReader ( System.in ));
		Iterator<Entry<String, String>> entries = reasoner.getComponentsMap().entrySet().iterator();
	
		while (entries.hasNext()) {
			
		    Entry<String, String> entry = entries.next();
		    System.out.print(entry.getKey()+" :");
		    String ch = null;
		    
		    	try {
					ch = br.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	if(ch != null)
		    		if(ch.equals("Y") || ch.equals("y"))
		    			firstL.add(entry.getKey());
		}
		ValidImplementationQuestion q = new ValidImplementationQuestion(firstL);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		System.out.println("Implementation:"+firstL);
		if(ask.isResultFlag())
			return ANSI_GREEN+"The Implementation is VALID."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"The Implementation is NOT VALID."+"\n"+ANSI_RESET;
		
	 }
	 

	/**
	 * Runs a CompleteTraceabilityQuestion through NonSolverReasoner instead of reasoner.ask,
	 * passing in the filled QSATReasoner as its input. On failure, getField() is appended right
	 * after the message text, and the message tells the user to remove that feature or add
	 * traceability for it. The printed time is still in milliseconds.
	 */
	@Command
	 public String completeTraceability(){
		 
		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		CompleteTraceabilityQuestion q = new CompleteTraceabilityQuestion();
		NonSolverReasoner nonSolverReasoner = new NonSolverReasoner();
		long startTime = System.currentTimeMillis();

		NonSolverResult nonSolverResult = nonSolverReasoner.execute(q, reasoner);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:"+(stopTime-startTime));
		if(nonSolverResult.isResultFlag())
			return ANSI_GREEN+"Traceability Relation is Complete"+"\n."+"\n"+ANSI_RESET;
		else
			return ANSI_RED+"Traceability is incomplete."+nonSolverResult.getField()+"\n"+"Traceability should be complete, " +
					 "or other operations will give invalid result"+"\n"+"Remove above feature or add traceability for it"+"\n"+ANSI_RESET;
	 }
	

	 /**
	  * Arguments before the first "," are components, those after it are features, and exactly one
	  * feature is required. Example: "c1 c2 , f1" gives firstL [c1, c2] and secondL [f1]. With no
	  * comma every token is taken as a component, secondL stays empty and the "feature missing"
	  * message is returned.
	  */
	 @Command
	 public String implement(@Param(name="numbers", description="add the implications, a comma and the feature") String... input){
		
		 SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		List<String> secondL = new ArrayList<String>();
		boolean first = true;
		for (String str : input) {
			if(first){
				// Only the first "," switches lists; a later "," falls into the feature branch and
				// is rejected as an invalid element unless a feature has that exact name.
				if(str.equals(","))
					first = false;
				else{
					boolean found = validInput(str, reasoner.getComponentsMap());
					if(!found){
						return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
					}
					firstL.add(str);
				}
			}else{
				boolean found = validInput(str, reasoner.getFeaturesMap());
				if(!found){
					return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
				}
				secondL.add(str);
			}
		}
		
		// Checked only after all names were validated, so an unknown name is reported before a
		// count error.
		if(secondL.size()==0)
			return ANSI_RED+"Too few parameter, feature missing.\n"+ANSI_RESET;
		else if(secondL.size()>1)
			return ANSI_RED+"Too many parameter, Multiple features specified."+"\n"+ANSI_RESET;
		
		// The component set must itself be a valid implementation before the implements question
		// is asked; this pre-check is not included in the printed time.
		ValidImplementationQuestion q2 = new ValidImplementationQuestion(firstL);
		QSATResult ask2 = (QSATResult)reasoner.ask(q2);
		if(!ask2.isResultFlag())
			return ANSI_RED+firstL+"\nThe Implementation is NOT VALID."+"\n"+ANSI_RESET;
		// secondL.get(0) is the single feature guaranteed by the size checks above.
		ImplementsQuestion q = new ImplementsQuestion(firstL, secondL.get(0));
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+firstL+" IMPLEMENTS "+secondL.get(0)+ANSI_RESET;
		else
			return ANSI_RED+firstL+" does not IMPLEMENTS "+secondL.get(0)+ANSI_RESET;
	}
	 
	 
	 
	 /**
	  * Interactive form of implement: first a Y/N prompt per component, then one feature name.
	  * Unlike the other interactive commands, a single try block covers all reads, so an
	  * IOException stops the prompts at once and featureName may still be null.
	  */
	 @Command
	 public String implement(){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		String featureName = null;
		
		System.out.println("Select Components in Implementation(Yy/Nn):");
		try{
		BufferedReader br = new BufferedReader(new InputStreamReader ( System.in ));
		Iterator<Entry<String, String>> entries = reasoner.getComponentsMap().entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		    System.out.print(entry.getKey()+" :");
		    
		    String ch = null;
		    	ch = br.readLine();
		    	// Null here means end of input; the loop still walks the remaining components but
		    	// each further read also returns null.
		    	if(ch != null)
		    		if(ch.equals("Y") || ch.equals("y"))
		    			firstL.add(entry.getKey());
		}

			System.out.print("Enter Feature :"); 

		    // keep reading until a non-blank feature name is entered or the input ends
		    featureName = br.readLine(); 
		    while(featureName != null && "".equals(featureName.trim())){
		    	featureName = br.readLine();
		    } 
		}catch (IOException e) {
			e.printStackTrace();
		}
		// A null featureName, from end of input or a read error, fails this check because
		// validInput returns false for null, and the message shows "null" as the element.
		boolean found = validInput(featureName, reasoner.getFeaturesMap());
		if(!found){
			return (ANSI_RED+"Invalid element: "+featureName+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}

		// As in the varargs implement, an invalid component selection, including an empty one the
		// solver rejects, stops the command before the implements question.
		ValidImplementationQuestion q2 = new ValidImplementationQuestion(firstL);
		QSATResult ask2 = (QSATResult)reasoner.ask(q2);
		if(!ask2.isResultFlag())
			return ANSI_RED+firstL+"\nThe Implementation is NOT VALID."+"\n"+ANSI_RESET;

		ImplementsQuestion q = new ImplementsQuestion(firstL, featureName);
		long startTime = System.currentTimeMillis();
		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return  ANSI_GREEN+firstL+" IMPLEMENTS "+featureName+ANSI_RESET;
		else
			return  ANSI_RED+firstL+" does not IMPLEMENTS "+featureName+ANSI_RESET;
		
	}
	
	
	
	 /**
	  * Components come before the "," and features after it, with no limit on either count; "c1 ,
	  * f1 f2" gives implementation [c1] and specification [f1, f2]. Both lists must pass their own
	  * validity question, implementation first, before RealizesQuestion is asked. Only the last
	  * ask is timed.
	  */
	 @Command
	 public String realizes(@Param(name="numbers", description="add the implementation, a comma and the specifications") String... input){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		List<String> secondL = new ArrayList<String>();
		boolean first = true;
		for (String str : input) {
			if(first){
				if(str.equals(","))
					first = false;
				else{
					boolean found = validInput(str, reasoner.getComponentsMap());
					if(!found){
						return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
					}
					firstL.add(str);
				}
			}else{
				boolean found = validInput(str, reasoner.getFeaturesMap());
				if(!found){
					return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
				}
				secondL.add(str);
			}
		}
		// An empty implementation list, from a leading comma, is not rejected here; it is left to
		// the validity question.
		ValidImplementationQuestion q = new ValidImplementationQuestion(firstL);
		QSATResult ask = (QSATResult)reasoner.ask(q);
		if(!ask.isResultFlag())
			return ANSI_RED+firstL+":The Implementation is NOT VALID."+"\n"+ANSI_RESET;
		
		
		// The ask variable is reused for each question; only its latest result drives the branch
		// that follows.
		ValidSpecificationQuestion sq = new ValidSpecificationQuestion(secondL);
		ask = (QSATResult)reasoner.ask(sq);
		if(!ask.isResultFlag())
			return ANSI_RED+secondL+":The Specification is NOT VALID."+"\n"+ANSI_RESET;
		RealizesQuestion rq = new RealizesQuestion(firstL, secondL);
		long startTime = System.currentTimeMillis();

		ask = (QSATResult)reasoner.ask(rq);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return  ANSI_GREEN+firstL+" REALIZES the specification "+secondL+ANSI_RESET;
		else
			return ANSI_RED+firstL+" does not REALIZES the specification "+secondL+ANSI_RESET;
	}

	
	 
	 /**
	  * Same parsing and the same two validity pre-checks as realizes; only the final question
	  * differs, CoversQuestion over the same two lists.
	  */
	 @Command
	 public String covers(@Param(name="numbers", description="add the implications, a comma and the specifications") String... input){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		List<String> secondL = new ArrayList<String>();
		boolean first = true;
		for (String str : input) {
			if(first){
				if(str.equals(","))
					first = false;
				else{
					boolean found = validInput(str, reasoner.getComponentsMap());
					if(!found){
						return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);
					}
					firstL.add(str);
				}
			}else{
				boolean found = validInput(str, reasoner.getFeaturesMap());
				if(!found){
					return (ANSI_RED+"Invalid element: "+str+ "\nInput is case sensitive.\n"+ ANSI_RESET);

				}
				secondL.add(str);
			}
		}
		
		ValidImplementationQuestion q = new ValidImplementationQuestion(firstL);
		QSATResult ask = (QSATResult)reasoner.ask(q);
		if(!ask.isResultFlag())
			return ANSI_RED+firstL+":The Implementation is NOT VALID."+"\n"+ANSI_RESET;
		ValidSpecificationQuestion sq = new ValidSpecificationQuestion(secondL);
		ask = (QSATResult)reasoner.ask(sq);
		if(!ask.isResultFlag())
			return ANSI_RED+secondL+":The Specification is NOT VALID."+"\n"+ANSI_RESET;
		CoversQuestion cq = new CoversQuestion(firstL, secondL);
		long startTime = System.currentTimeMillis();

		ask = (QSATResult)reasoner.ask(cq);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+firstL+" COVERS the specification "+secondL+ANSI_RESET;
		else
			return ANSI_RED+firstL+" does not COVERS the specification "+secondL+ANSI_RESET;
	}
	 
	 
	 /**
	  * Takes no arguments and asks CompletenessQuestion over the whole transformed model; a true
	  * flag is reported as the property holding.
	  */
	 @Command
	 public String completness(){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		CompletenessQuestion q = new CompletenessQuestion();
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"SPL hold COMPLETNESS Property.\n"+ANSI_RESET;
		else
			return ANSI_RED+"SPL does not hold COMPLETNESS Property.\n"+ANSI_RESET;
	}
	 
	 
	 
	 /**
	  * Mirror of completness with SoundnessQuestion.
	  */
	 @Command
	 public String soundness(){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		SoundnessQuestion q = new SoundnessQuestion();
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"SPL hold SOUNDNESS Property.\n"+ANSI_RESET;
		else
			return ANSI_RED+"SPL does not hold SOUNDNESS Property.\n"+ANSI_RESET;
	}
	 
	 
	 
	 /**
	  * The name may be a feature or a component: the features map is tried first, then the
	  * components map, and only the bare name reaches CommonQuestion, so the question does not
	  * learn which map matched.
	  */
	 @Command
	 public String common(String name){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		boolean found = validInput(name, reasoner.getFeaturesMap());
		if(!found){
			found = validInput(name, reasoner.getComponentsMap());
		}
		if(!found){
			return (ANSI_RED+"Invalid element: "+name+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}
		CommonQuestion q = new CommonQuestion(name);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"\""+name+"\""+" is COMMON in all the products.\n"+ANSI_RESET;
		else
			return ANSI_RED+"\""+name+"\""+" is not COMMON in all the products.\n"+ANSI_RESET;
	}
	 
	 
	 
	 /**
	  * Same lookup as common, in features first, then components; a true flag is reported as LIVE
	  * in green.
	  */
	 @Command
	 public String live(String name){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		boolean found  = validInput(name, reasoner.getFeaturesMap());
		if(!found){
			found = validInput(name, reasoner.getComponentsMap());
		}
		if(!found){
			return (ANSI_RED+"Invalid element: "+name+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}
		LiveQuestion q = new LiveQuestion(name);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"\""+name+"\""+" is LIVE in SPL.\n"+ANSI_RESET;
		else
			return ANSI_RED+"\""+name+"\""+" is not LIVE in SPL.\n"+ANSI_RESET;
	}
	 
	 /**
	  * The colours are inverted compared with live: a true flag means the element is DEAD and is
	  * shown in red, false is shown in green.
	  */
	 @Command
	 public String dead(String name){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		boolean found  = validInput(name, reasoner.getFeaturesMap());
		if(!found){
			found = validInput(name, reasoner.getComponentsMap());
		}
		if(!found){
			return (ANSI_RED+"Invalid element: "+name+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}
		DeadQuestion q = new DeadQuestion(name);
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_RED+"\""+name+"\""+" is DEAD in SPL.\n"+ANSI_RESET;
		else
			return ANSI_GREEN+"\""+name+"\""+" is not DEAD in SPL.\n"+ANSI_RESET;
	}
	 
	 
	 
	 
	 /**
	  * Argument order matters: feature must be a features-map key and critical must be a
	  * components-map key. Two questions are asked, and the component is reported critical only
	  * when CriticalQuestion is true and NotCriticalQuestion is false. Every other combination,
	  * including both true, is reported as not critical.
	  */
	 @Command
	 public String critical(String feature, String critical){

		SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);

		boolean found  = validInput(feature, reasoner.getFeaturesMap());
		if(!found){
			return (ANSI_RED+"Invalid element: "+feature+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}
		found  = validInput(critical, reasoner.getComponentsMap());
		if(!found){
			return (ANSI_RED+"Invalid element: "+critical+ "\nInput is case sensitive.\n"+ ANSI_RESET);
		}
		
		CriticalQuestion cq = new CriticalQuestion(feature, critical);
		
		// The timing spans both asks, so the printed figure is their combined cost.
		long startTime = System.currentTimeMillis();

		QSATResult ask1 = (QSATResult)reasoner.ask(cq);
		NotCriticalQuestion nq = new NotCriticalQuestion(feature, critical);
		QSATResult ask2 = (QSATResult)reasoner.ask(nq);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask1.isResultFlag() && !ask2.isResultFlag())
			return ANSI_GREEN+"\""+critical+"\""+" is CRITICAL for feature \""+feature+"\".\n"+ANSI_RESET;
		else
			return ANSI_RED+"\""+critical+"\""+" is NOT CRITICAL for feature \""+feature+"\".\n"+ANSI_RESET;
	}
	 
	 
	 @Command
	 public String union(@Param(name="numbers", description="(S(spec),I(imp),P(product)) add the List one, a comma and the list two.") String... input){
		
		 SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		List<String> secondL = new ArrayList<String>();
		boolean first = true;
		for (String str : input) {
			if(first){
				if(str.equals(","))
					first = false;
				else{
					firstL.add(str);
				}
			}else{
				secondL.add(str);
			}
		}

		// the first token of the first list selects the kind of lists (S, I or P)
		if(firstL.isEmpty())
			return ANSI_RED+"Too few parameter, type of lists missing.\n"+ANSI_RESET;
		// subList(1, size) is a view of firstL without the kind token; if only the kind was given,
		// list one is empty.
		UnionQuestion q = new UnionQuestion(firstL.subList(1, firstL.size()), secondL, firstL.get(0));
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"UNION is possible.\n"+ANSI_RESET;
		else
			return ANSI_RED+"UNION is not possible.\n"+ANSI_RESET;
	}
	 

	 /**
	  * Same token layout and parsing as union: a kind token, list one, a comma, list two, passed
	  * to IntersectionQuestion without name checks.
	  */
	 @Command
	 public String intersection(@Param(name="numbers", description ="(S(spec),I(imp),P(product)) add the List one, a comma and the list two.") String... input){
		
		 SplaneModelTransform t = new SplaneModelTransform();
		QSATReasoner reasoner = new QSATReasoner();
		t.transform(featuremod, componentmod, tracemod, reasoner);
		
		List<String> firstL = new ArrayList<String>();
		List<String> secondL = new ArrayList<String>();
		boolean first = true;
		for (String str : input) {
			if(first){
				if(str.equals(","))
					first = false;
				else{
					firstL.add(str);
				}
			}else{
				secondL.add(str);
			}
		}

		// Without this guard, firstL.get(0) below would throw IndexOutOfBoundsException when the
		// input is empty or starts with a comma.
		if(firstL.isEmpty())
			return ANSI_RED+"Too few parameter, type of lists missing.\n"+ANSI_RESET;
		IntersectionQuestion q = new IntersectionQuestion(firstL.subList(1, firstL.size()), secondL, firstL.get(0));
		long startTime = System.currentTimeMillis();

		QSATResult ask = (QSATResult)reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time(ms):"+(stopTime-startTime));
		if(ask.isResultFlag())
			return ANSI_GREEN+"INTERSECTION is possible.\n"+ANSI_RESET;
		else
			return ANSI_RED+"INTERSECTION is not possible.\n"+ANSI_RESET;
	}
	 
	
	  public static void main(String[] args) throws IOException {  
	      ShellFactory.createConsoleShell("splane", "", new mainShell()).commandLoop();  
	  }   
	 
	/**
	 * Returns true only when name equals some key of map exactly, so case and surrounding spaces
	 * count. A null name or an empty map gives false. The lookup is a linear scan of the entries,
	 * and the map's values are never read.
	 */
	private boolean validInput(String name,  Map<String, String> map) {
		Iterator<Entry<String, String>> entries = map.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<String, String> entry = entries.next();
		   if((name!=null) && name.equals(entry.getKey())){
			   return true;
		   }
		    	
		}
		return false;
	}
	
}
