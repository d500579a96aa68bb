/*
 * Loads an entry-control feature model, component model and traceability file, transforms them
 * into a fresh QSAT reasoner, and then asks that reasoner whether a feature selection is a valid
 * specification. setUp builds the reasoner, and the test method reads it through the shared field,
 * so setUp must run first. The test prints the solver dump and the elapsed time rather than
 * asserting a result.
 */
package in.barc.iitb.cfdvs.SPLANE.Question.Junit;

import es.us.isa.FAMA.models.FAMAfeatureModel.fileformats.FMPlainTextReader;
import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import es.us.isa.FAMA.models.variabilityModel.VariabilityModel;

import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.QSATReasoner.QSATResult;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidSpecificationQuestion;
import in.barc.iitb.cfdvs.SPLANE.models.parser.TraceabilityParser;
import in.barc.iitb.cfdvs.SPLANEModel.transformations.SplaneModelTransform;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ECPLJunit extends TestCase {
	
	/**
	 * setUp assigns a new reasoner before each test, so tests do not share reasoner state.
	 */
	protected QSATReasoner reasoner;
	
	
	
	@Override
	protected void setUp()
	{
		String featureFileName = "fEntryControl.afm";
		String componentFileName = "cEntryControl.afm";
		String traceFileName = "tEntryControl.afm";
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
			// fail throws, so setUp stops here and the test is reported as failed instead of going
			// on with a null feature model.
			fail("Cannot read " + featureFileName + ": " + e.getMessage());
		}
		// A new reader parses the component model rather than reusing the one that parsed the
		// features.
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
		// The trace file is parsed before its provides map is taken for the traceability model.
		trace.parse();
		TraceabilityModel traceModel = new TraceabilityModel();
		traceModel.setTraceabilityOrgMap(trace
					.getTraProvidesMap());
		reasoner = new QSATReasoner();
		// Encodes both models and the trace links into the reasoner passed in; questions asked
		// later run against this encoding.
		t.transform(fm, cm, traceModel, reasoner);		
	}

	public void testValidSpecificationQuestionValid() {
		System.out.println("----testValidSpecificationQuestionValid----");
		// The specification checked is fEntryControl, fControlMode and fAutomatic.
		List<String> specification = getMinimumFeatures();
		specification.add("fAutomatic");
		ValidSpecificationQuestion q = new ValidSpecificationQuestion(specification);
		long startTime = System.currentTimeMillis();
		QSATResult qsatResult = (QSATResult) reasoner.ask(q);
		long stopTime = System.currentTimeMillis();
		// Wall-clock time of the ask call alone, in milliseconds.
		System.out.println("Execution Time:" +(stopTime-startTime));
		System.out.println(qsatResult.getQsatDump());
	}
	
	/**
	 * Builds a fresh list of seven component names, from cEntryControl to cDoorSignal.
	 */
	private List<String> getMinimumComponents()
	{
		List<String> implementation = new ArrayList<String>();
		implementation.add("cEntryControl");
		implementation.add("cPowerLock");
		implementation.add("cDoorLockManager");
		implementation.add("cControlMode");
		implementation.add("cCourtesySwitch");
		implementation.add("cKeySignal");
		implementation.add("cDoorSignal");
		return implementation;
	}
	
	/**
	 * Returns a new mutable list on each call, so callers can add features without changing what
	 * later calls return.
	 */
	private List<String> getMinimumFeatures()
	{
		List<String> specification = new ArrayList<String>();
		specification.add("fEntryControl");
		specification.add("fControlMode");
		return specification;
	}
}
