/*
 * Loads a mobile-phone feature model, component model and traceability map into a QSATReasoner,
 * then asks one analysis question per test and prints the answer. setUp parses the two .afm models
 * with FMPlainTextReader and the trace file with TraceabilityParser, then passes all three, with a
 * new reasoner, to SplaneModelTransform. Every test then works only through that reasoner. Most
 * tests build their inputs from two baseline helper lists, add names for the case, time the ask
 * call and print the result dump. No test asserts on an answer, so a test fails only if setUp
 * calls fail or some call throws.
 */
package in.barc.iitb.cfdvs.SPLANE.Question.Junit;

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
import in.barc.iitb.cfdvs.QSATReasoner.questions.LiveQuestion;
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

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * 
 * Test cases for MobilePhoneJunit Example
 */

public class MobilePhoneJunit extends TestCase {
	/**
	 * JUnit 3 runs setUp before each test method, so this field holds a newly built and loaded
	 * reasoner for every test. Whatever a question leaves in it cannot reach the next test. It is
	 * the only state that setUp shares with the test methods.
	 */
	protected QSATReasoner reasoner;

	/**
	 * Setting up the context from the afm files.
	 */
	@Override
	protected void setUp() {
		// These are bare file names with no directory part. Going by their use below, the f file
		// is read as the feature model, the c file as the component model and the t file by the
		// traceability parser.
		String featureFileName = "fMobilePhone.afm";
		String componentFileName = "cMobilePhone.afm";
		String traceFileName = "tMobilePhone.afm";

		FMPlainTextReader reader = new FMPlainTextReader();
		// The variable starts as null so it is definitely assigned. If parsing throws, fail() in
		// the catch block ends setUp before fm is used.
		VariabilityModel fm = null;
		try {
			fm = reader.parseFile(featureFileName);
		} catch (Exception e) {
			e.printStackTrace();
			// fail() throws JUnit's AssertionFailedError. A model file that cannot be read
			// therefore stops setUp, and JUnit reports the test without running its body. The
			// component read below follows the same pattern.
			fail("Cannot read " + featureFileName + ": " + e.getMessage());
		}
		reader = new FMPlainTextReader();
		VariabilityModel cm = null;
		try {
			cm = reader.parseFile(componentFileName);
		} catch (Exception e) {
			e.printStackTrace();
			fail("Cannot read " + componentFileName + ": " + e.getMessage());
		}
		SplaneModelTransform t = new SplaneModelTransform();
		// The trace file goes through the project's own parser, and parse() runs before
		// getTraProvidesMap() is read. This step has no try/catch, and setUp declares no
		// exceptions, so only an unchecked exception can come out here, and it ends setUp as an
		// error rather than through fail().
		TraceabilityParser trace = new TraceabilityParser(traceFileName);
		trace.parse();
		TraceabilityModel traceModel = new TraceabilityModel();
		// Only the parser's provides map is copied into the TraceabilityModel, and that model
		// becomes the traceability input to the transform.
		traceModel.setTraceabilityOrgMap(trace.getTraProvidesMap());
		// The reasoner must exist before transform, because transform receives it as the target
		// that the three models are loaded into.
		reasoner = new QSATReasoner();
		// Every test's ask or execute call depends on this call having filled the reasoner. Moving
		// a question before this line would query an empty reasoner.
		t.transform(fm, cm, traceModel, reasoner);

	}

	/**
	 * Besides the timing and dump, this test prints how many entries the reasoner's feature and
	 * component maps hold after the transform, which shows the size of the loaded models.
	 */
	public void testValidFeatureModelQuestion() {
		System.out.println("---------------testValidFeatureModelQuestion---------------");
		ValidFeatureModelQuestion q = new ValidFeatureModelQuestion();
		// The two timestamps bracket only the ask call. The printed Execution Time is wall-clock
		// milliseconds for answering this one question and excludes the model loading done in
		// setUp. The same pattern repeats in every test below.
		long startTime = System.currentTimeMillis();
		// The cast throws ClassCastException if ask returns any result type other than QSATResult.
		// That exception is the only way this test body can fail.
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println("Number of Features:" + reasoner.getFeaturesMap().size());
		System.out.println("Number of Components:" + reasoner.getComponentsMap().size());
		System.out.println(qsatResult.getQsatDump());
	}

	/**
	 * This test follows the feature-model check, but the model sizes are not printed. The question
	 * takes no arguments, so it depends only on what setUp loaded.
	 */
	public void testValidComponentModelQuestion() {
		System.out.println("---------------testValidComponentModelQuestion---------------");
		ValidComponentModelQuestion q = new ValidComponentModelQuestion();
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());
	}

	public void testValidModelQuestion() {
		System.out.println("---------------testValidModelQuestion---------------");
		ValidModelQuestion q = new ValidModelQuestion();
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());
	}

	public void testVoidProductModelQuestion() {
		System.out.println("---------------testVoidProductModelQuestion---------------");
		VoidProductModelQuestion q = new VoidProductModelQuestion();
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());
	}

	/**
	 * This question does not go through reasoner.ask. A separate NonSolverReasoner receives the
	 * loaded QSATReasoner as its data source, and its result is printed with getResultDump rather
	 * than getQsatDump.
	 */
	public void testCompleteTraceabilityQuestion() {
		System.out.println("---------------testCompleteTraceabilityQuestion---------------");
		CompleteTraceabilityQuestion q = new CompleteTraceabilityQuestion();
		NonSolverReasoner nonSolverReasoner = new NonSolverReasoner();
		long startTime = System.currentTimeMillis();
		NonSolverResult nonSolverResult = nonSolverReasoner.execute(q, reasoner);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(nonSolverResult.getResultDump());
	}

	/**
	 * The components are the 17-entry baseline plus SMSApps, SymbianOSSetup and MIDP20, and the
	 * question is whether they implement feature SMS.
	 */
	public void testImplementationQuestionValid() {
		System.out.println("---------------testImplementationQuestionValid---------------");
		// getMinimumComponents builds a new list on each call, so appending here does not change
		// the baseline that other tests start from.
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		String featureName = "SMS";
		ImplementsQuestion q = new ImplementsQuestion(implementation,
				featureName);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The component list is the same as in the Valid case; only featureName changes, from SMS to
	 * EMS. Any difference between the two dumps therefore comes from the feature alone.
	 */
	public void testImplementationQuestionInvalid() {
		System.out.println("---------------testImplementationQuestionInvalid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		String featureName = "EMS";
		ImplementsQuestion q = new ImplementsQuestion(implementation,
				featureName);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * CommonQuestion takes one feature name. Calls is one of the eight baseline features, while
	 * the Invalid case asks about MP3, which in this file appears only in a union test's list.
	 */
	public void testCommonQuestionValid() {
		System.out.println("---------------testCommonQuestionValid---------------");
		CommonQuestion q = new CommonQuestion("Calls");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());
	}

	public void testCommonQuestionInvalid() {
		System.out.println("---------------testCommonQuestionInvalid---------------");
		CommonQuestion q = new CommonQuestion("MP3");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The Live and Dead questions are both asked about Games, so their two dumps describe the same
	 * feature from opposite sides.
	 */
	public void testLiveQuestion() {
		System.out.println("---------------testLiveQuestion---------------");
		LiveQuestion q = new LiveQuestion("Games");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	public void testDeadQuestion() {
		System.out.println("---------------testDeadQuestion---------------");
		DeadQuestion q = new DeadQuestion("Games");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * CompletenessQuestion and SoundnessQuestion take no arguments, so their answers depend only
	 * on the models and trace map loaded in setUp.
	 */
	public void testCompletenessQuestion() {
		System.out.println("---------------testCompletenessQuestion---------------");
		CompletenessQuestion q = new CompletenessQuestion();
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	public void testSoundnessQuestion() {
		System.out.println("---------------testSoundnessQuestion---------------");
		SoundnessQuestion q = new SoundnessQuestion();
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The components are the baseline plus SMSApps, EMSApps, SymbianOSSetup and MIDP20. The
	 * Invalid case below drops EMSApps and MIDP20, leaving the baseline plus SMSApps and
	 * SymbianOSSetup.
	 */
	public void testValidImplementationQuestionValid() {
		System.out.println("---------------testValidImplementationQuestionValid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("EMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		ValidImplementationQuestion q = new ValidImplementationQuestion(
				implementation);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	public void testValidImplementationQuestionInvalid() {
		System.out.println("---------------testValidImplementationQuestionInvalid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("SymbianOSSetup");
		ValidImplementationQuestion q = new ValidImplementationQuestion(
				implementation);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The features are the eight baseline names plus Data, Symbian and SMS. The Invalid case below
	 * uses the same list without SMS.
	 */
	public void testValidSpecificationQuestionValid() {
		System.out
				.println("----testValidSpecificationQuestionValid----");
		List<String> specification = getMinimumFeatures();
		specification.add("Data");
		specification.add("Symbian");
		specification.add("SMS");
		ValidSpecificationQuestion q = new ValidSpecificationQuestion(
				specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	public void testValidSpecificationQuestionInvalid() {
		System.out
				.println("---------------testValidSpecificationQuestionInvalid---------------");
		List<String> specification = getMinimumFeatures();
		specification.add("Data");
		specification.add("Symbian");
		ValidSpecificationQuestion q = new ValidSpecificationQuestion(
				specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * CoversQuestion takes the implementation first and the specification second. The
	 * implementation here is the baseline plus SMSApps, EMSApps, MMSApps, SymbianOSSetup and
	 * MIDP20. The specification is the baseline features plus Voice, Symbian and SMS.
	 */
	public void testCoversQuestionValid() {
		System.out
				.println("---------------testCoversQuestionValid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("EMSApps");
		implementation.add("MMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		List<String> specification = getMinimumFeatures();
		specification.add("Voice");
		specification.add("Symbian");
		specification.add("SMS");
		CoversQuestion q = new CoversQuestion(implementation, specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * Compared with the Valid case, the implementation loses EMSApps and MMSApps, and the
	 * specification gains Data.
	 */
	public void testCoversQuestionInvalid() {
		System.out
				.println("---------------testCoversQuestionInvalid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		List<String> specification = getMinimumFeatures();
		specification.add("Voice");
		specification.add("Data");
		specification.add("Symbian");
		specification.add("SMS");
		CoversQuestion q = new CoversQuestion(implementation, specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * RealizesQuestion takes the same argument order as CoversQuestion. The implementation is the
	 * baseline plus SMSApps, EMSApps, SymbianOSSetup and MIDP20. The specification is the baseline
	 * plus Voice, Symbian, SMS and EMS.
	 */
	public void testRealizeQuestionValid() {
		System.out
				.println("---------------testRealizeQuestionValid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("EMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		List<String> specification = getMinimumFeatures();
		specification.add("Voice");
		specification.add("Symbian");
		specification.add("SMS");
		specification.add("EMS");
		RealizesQuestion q = new RealizesQuestion(implementation, specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * Compared with the Valid case, the implementation adds MMSApps, and the specification
	 * replaces EMS with Data.
	 */
	public void testRealizeQuestionInvalid() {
		System.out.println("---------------testRealizeQuestionInvalid---------------");
		List<String> implementation = getMinimumComponents();
		implementation.add("SMSApps");
		implementation.add("EMSApps");
		implementation.add("MMSApps");
		implementation.add("SymbianOSSetup");
		implementation.add("MIDP20");
		List<String> specification = getMinimumFeatures();
		specification.add("Voice");
		specification.add("Data");
		specification.add("Symbian");
		specification.add("SMS");
		RealizesQuestion q = new RealizesQuestion(implementation, specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * CriticalQuestion pairs one feature with one component. Both cases ask about SMS: the Valid
	 * case with SMSApps and the Invalid case with EMSApps.
	 */
	public void testCriticalQuestionValid() {
		System.out
				.println("---------------testCriticalQuestionValid---------------");
		String featureName = "SMS";
		String criticalComponent = "SMSApps";
		CriticalQuestion q = new CriticalQuestion(featureName, criticalComponent);

		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	public void testCriticalQuestionInvalid() {
		System.out
				.println("---------------testCriticalQuestionInvalid---------------");
		String featureName = "SMS";
		String criticalComponent = "EMSApps";
		CriticalQuestion q = new CriticalQuestion(featureName, criticalComponent);

		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The "S" tag goes with two feature lists. List one is the baseline plus Voice, Symbian, EMS
	 * and Media. List two is the baseline plus Voice, Data, Symbian and SMS, so both lists share
	 * the same eight baseline names.
	 */
	public void testUnionSpecificationQuestionValid() {
		System.out
				.println("---------------testUnionSpecificationQuestionValid---------------");
		List<String> specificationOne = getMinimumFeatures();
		specificationOne.add("Voice");
		specificationOne.add("Symbian");
		specificationOne.add("EMS");
		specificationOne.add("Media");
		List<String> specificationTwo = getMinimumFeatures();
		specificationTwo.add("Voice");
		specificationTwo.add("Data");
		specificationTwo.add("Symbian");
		specificationTwo.add("SMS");
		UnionQuestion q = new UnionQuestion(specificationOne, specificationTwo,
				"S");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * These are the same two lists as in the Valid case, with MP4 added to the first list and
	 * Media and MP3 added to the second.
	 */
	public void testUnionSpecificationQuestionInvalid() {
		System.out
				.println("---------------testUnionSpecificationQuestionInvalid---------------");
		List<String> specificationOne = getMinimumFeatures();
		specificationOne.add("Voice");
		specificationOne.add("Symbian");
		specificationOne.add("EMS");
		specificationOne.add("Media");
		specificationOne.add("MP4");
		List<String> specificationTwo = getMinimumFeatures();
		specificationTwo.add("Voice");
		specificationTwo.add("Data");
		specificationTwo.add("Symbian");
		specificationTwo.add("SMS");
		specificationTwo.add("Media");
		specificationTwo.add("MP3");
		UnionQuestion q = new UnionQuestion(specificationOne, specificationTwo,
				"S");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The "I" tag goes with two component lists. Both lists share the baseline plus SMSApps,
	 * SymbianOSSetup and MIDP20, and only the second adds MediaInterface and MediaAdapter.
	 */
	public void testUnionImplementationValid() {
		System.out
				.println("---------------testUnionImplementationValid---------------");
		List<String> implementationOne = getMinimumComponents();
		implementationOne.add("SMSApps");
		implementationOne.add("SymbianOSSetup");
		implementationOne.add("MIDP20");
		List<String> implementationTwo = getMinimumComponents();
		implementationTwo.add("SMSApps");
		implementationTwo.add("SymbianOSSetup");
		implementationTwo.add("MIDP20");
		implementationTwo.add("MediaInterface");
		implementationTwo.add("MediaAdapter");
		UnionQuestion q = new UnionQuestion(implementationOne,
				implementationTwo, "I");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * The second list has WinCEOSSetup where the first has SymbianOSSetup, and neither list adds
	 * the media components.
	 */
	public void testUnionImplementationInvalid() {
		System.out
				.println("---------------testUnionImplementationInvalid---------------");
		List<String> implementationOne = getMinimumComponents();
		implementationOne.add("SMSApps");
		implementationOne.add("SymbianOSSetup");
		implementationOne.add("MIDP20");
		List<String> implementationTwo = getMinimumComponents();
		implementationTwo.add("SMSApps");
		implementationTwo.add("WinCEOSSetup");
		implementationTwo.add("MIDP20");

		UnionQuestion q = new UnionQuestion(implementationOne,
				implementationTwo, "I");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * This test builds the same two component lists and the same "I"-tagged UnionQuestion as
	 * testUnionImplementationValid, so it asks the reasoner that same question.
	 */
	public void testUnionProductValid() {
		System.out.println("---------------testUnionProductValid---------------");
		List<String> implementationOne = getMinimumComponents();
		implementationOne.add("SMSApps");
		implementationOne.add("SymbianOSSetup");
		implementationOne.add("MIDP20");
		List<String> implementationTwo = getMinimumComponents();
		implementationTwo.add("SMSApps");
		implementationTwo.add("SymbianOSSetup");
		implementationTwo.add("MIDP20");
		implementationTwo.add("MediaInterface");
		implementationTwo.add("MediaAdapter");
		UnionQuestion q = new UnionQuestion(implementationOne,
				implementationTwo, "I");
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		System.out.println("Execution Time:" + (stopTime - startTime));
		System.out.println(qsatResult.getQsatDump());

	}

	/**
	 * These are the baseline component names that every implementation list in this file starts
	 * from. A new ArrayList of 17 entries is built on each call, so a caller can append to it
	 * freely.
	 */
	private List<String> getMinimumComponents() {
		List<String> implementation = new ArrayList<>();
		implementation.add("cMobilePhone");
		implementation.add("Transmitter");
		implementation.add("Receiver");
		implementation.add("Mice");
		implementation.add("Speaker");
		implementation.add("Keypad");
		implementation.add("Battery");
		implementation.add("UtilInterface");
		implementation.add("SettingInterface");
		implementation.add("OSApps");
		implementation.add("UtilAdapter");
		implementation.add("MessageInterface");
		implementation.add("MessageAdapter");
		implementation.add("RingTonesApps");
		implementation.add("AlarmApps");
		implementation.add("SettingAdapter");
		implementation.add("OSApps");
		return implementation;
	}

	/**
	 * These are the baseline feature names that every specification list in this file starts from:
	 * eight entries in a new ArrayList on each call, so each test can add its own features without
	 * affecting the others.
	 */
	private List<String> getMinimumFeatures() {
		List<String> specification = new ArrayList<>();
		specification.add("MobilePhone");
		specification.add("UtilitFunctions");
		specification.add("Calls");
		specification.add("Messaging");
		specification.add("Alarmclock");
		specification.add("RingingTones");
		specification.add("Setting");
		specification.add("OS");
		return specification;
	}
}
