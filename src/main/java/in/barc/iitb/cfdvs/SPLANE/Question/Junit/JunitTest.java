/*
 * Builds a QSAT reasoner from the HIS feature, component and traceability files, then asks it
 * several analysis questions and prints each solver dump. The questions are common, live and dead
 * checks on named features, plus completeness and soundness checks on the model as a whole. setUp
 * and the tests share only the reasoner field. JUnit 3 calls setUp before each test, so every
 * question runs on a freshly transformed model. No test asserts an outcome: a test fails only if
 * setUp cannot read a model or a call throws.
 */
package in.barc.iitb.cfdvs.SPLANE.Question.Junit;

import es.us.isa.FAMA.models.FAMAfeatureModel.fileformats.FMPlainTextReader;
import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import es.us.isa.FAMA.models.variabilityModel.VariabilityModel;

import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.QSATReasoner.QSATResult;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CommonQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.CompletenessQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.DeadQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.LiveQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.SoundnessQuestion;
import in.barc.iitb.cfdvs.SPLANE.models.parser.TraceabilityParser;
import in.barc.iitb.cfdvs.SPLANEModel.transformations.SplaneModelTransform;

import junit.framework.TestCase;

import org.junit.Test;

public class JunitTest extends TestCase {

	/**
	 * Set by setUp and read by every test method.
	 */
	protected QSATReasoner reasoner;



	@Override
	protected void setUp()
	{
		String featureFileName = "HIS.fm";
		String componentFileName = "HISc.fm";
		String traceFileName = "HISt.fm";

		//Reads both, Feature Model and Component Model.
		FMPlainTextReader reader = new FMPlainTextReader();
		VariabilityModel fm = null;
		try
		{
			fm = reader.parseFile(featureFileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// fail throws AssertionFailedError, so setUp stops and no test runs against a null
			// feature model.
			fail("Cannot read " + featureFileName + ": " + e.getMessage());
		}
		reader = new FMPlainTextReader();
		VariabilityModel cm = null;
		try
		{
			cm = reader.parseFile(componentFileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("Cannot read " + componentFileName + ": " + e.getMessage());
		}
		SplaneModelTransform t = new SplaneModelTransform();
		TraceabilityParser trace = new TraceabilityParser(
				traceFileName);
		// The trace file must be parsed before its provides map is read into the traceability
		// model.
		trace.parse();
		TraceabilityModel traceModel = new TraceabilityModel();
		traceModel.setTraceabilityOrgMap(trace
					.getTraProvidesMap());
		reasoner = new QSATReasoner();
		// Encodes the feature model, component model and trace links into the reasoner; every
		// later ask runs against this encoding.
		t.transform(fm, cm, traceModel, reasoner);		
	}

	@Test
	public void testCommonQuestionValid() {
		System.out.println("---------------testCommonQuestionValid---------------");
		// Asks about the feature named CONTROL; the invalid-case test below asks the same question
		// about SERVICES.
		CommonQuestion q = new CommonQuestion("CONTROL");
		// The cast assumes this reasoner answers with a QSATResult; any other result type would
		// throw ClassCastException.
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());
	}
	
	@Test
	public void testCommonQuestionInvalid() {
		System.out.println("---------------testCommonQuestionInvalid---------------");
		CommonQuestion q = new CommonQuestion("SERVICES");
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());
	}
	
	@Test
	public void testCompletenessQuestion(){
		System.out.println("---------------testCompletenessQuestion---------------");
		// Takes no feature name, so the check covers the model as a whole.
		CompletenessQuestion q = new CompletenessQuestion();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());
	}
	
	@Test
	public void testSoundnessQuestion(){
		System.out.println("---------------testSoundnessQuestion---------------");
		SoundnessQuestion q = new SoundnessQuestion();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());
	}
	
	
	@Test
	public void testLiveQuestion(){
		System.out.println("---------------testLiveQuestion---------------");
		// The live and dead questions both name CONTROL, so their dumps can be compared side by
		// side.
		LiveQuestion q = new LiveQuestion("CONTROL");
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());		
	}
	
	@Test
	public void testDeadQuestion(){
		System.out.println("---------------testDeadQuestion---------------");
		DeadQuestion q = new DeadQuestion("CONTROL");
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		System.out.println(qsatResult.getQsatDump());				
	}

}
