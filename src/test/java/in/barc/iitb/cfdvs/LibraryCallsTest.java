/*
 * Builds reasoners from .afm files through fill, which parses the traceability file, wraps its map
 * in a TraceabilityModel and has SplaneModelTransform hand both models and the traceability to the
 * reasoner. Models are either files in the working directory or short texts that write puts in a
 * temporary folder. Each test then asks a QSAT or Sat4j question and checks its answer, and one
 * also checks the generated QBF text.
 */
package in.barc.iitb.cfdvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.models.FAMAfeatureModel.fileformats.FMPlainTextReader;
import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import es.us.isa.Sat4jReasoner.Sat4jReasoner;
import es.us.isa.Sat4jReasoner.Sat4jResult;
import es.us.isa.Sat4jReasoner.questions.Sat4jRealizesQuestion;
import es.us.isa.Sat4jReasoner.questions.Sat4jUnionQuestion;
import es.us.isa.Sat4jReasoner.questions.Sat4jValidComponentModelQuestion;
import es.us.isa.Sat4jReasoner.questions.Sat4jVoidProductModelQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.QSATReasoner.QSATResult;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ExistentiallyExplicitQuestion;
import in.barc.iitb.cfdvs.QSATReasoner.questions.ValidComponentModelQuestion;
import in.barc.iitb.cfdvs.SPLANE.Reasoner.SplaneModelReasoner;
import in.barc.iitb.cfdvs.SPLANE.models.parser.TraceabilityParser;
import in.barc.iitb.cfdvs.SPLANEModel.transformations.SplaneModelTransform;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The calls no shell command makes, and the component-model encodings of both reasoners. */
public class LibraryCallsTest {

	/**
	 * The folder is new for each test; newFile fails on an existing name, so within one test every
	 * written file needs its own name.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Generic so that callers keep the concrete reasoner type for ask and for QSAT-only getters.
	 * An unreadable trace file only prints to standard error and leaves the traceability map
	 * empty.
	 */
	static <R extends SplaneModelReasoner> R fill(R reasoner, String fm, String cm, String trace) throws Exception {
		TraceabilityParser tp = new TraceabilityParser(trace);
		tp.parse();
		TraceabilityModel tm = new TraceabilityModel();
		tm.setTraceabilityOrgMap(tp.getTraProvidesMap());
		new SplaneModelTransform().transform(new FMPlainTextReader().parseFile(fm),
				new FMPlainTextReader().parseFile(cm), tm, reasoner);
		return reasoner;
	}

	static Sat4jReasoner entryControl() throws Exception {
		return fill(new Sat4jReasoner(), "fEntryControl.afm", "cEntryControl.afm", "tEntryControl.afm");
	}

	@Test
	public void existentiallyExplicit() throws Exception {
		QSATReasoner r = fill(new QSATReasoner(), "fMobilePhone.afm", "cMobilePhone.afm", "tMobilePhone.afm");
		Map<String, Boolean> spec = new HashMap<String, Boolean>();
		// The specification is keyed by variable numbers, so names go through getFeaturesMap.
		spec.put(r.getFeaturesMap().get("SMS"), true);
		spec.put(r.getFeaturesMap().get("EMS"), false);
		assertTrue(((QSATResult) r.ask(new ExistentiallyExplicitQuestion(spec))).isResultFlag());
		spec.clear();
		spec.put(r.getFeaturesMap().get("Messaging"), false); // its components are mandatory
		// written in a folder whose name has a space, which the solver must get as one file name
		ExistentiallyExplicitQuestion q = new ExistentiallyExplicitQuestion(spec);
		// The trailing slash is needed because the file name is appended to prepath directly.
		q.prepath = tmp.newFolder("with space").getPath() + "/";
		assertFalse(((QSATResult) r.ask(q)).isResultFlag());
		// the formula quantifies the component variables
		String qbf = new String(Files.readAllBytes(new File(q.prepath + "existentiallyExplicit.qbf").toPath()), StandardCharsets.UTF_8);
		// The text between "exists[ " and the first ']' is the quantifier list; trim drops
		// surrounding spaces before splitting, and comparing sets ignores order.
		assertEquals(new HashSet<String>(r.getComponentsMap().values()),
				new HashSet<String>(Arrays.asList(qbf.substring("exists[ ".length(), qbf.indexOf(']')).trim().split(" "))));
	}

	@Test
	public void sat4jValidComponentModel() throws Exception {
		Sat4jValidComponentModelQuestion q = new Sat4jValidComponentModelQuestion();
		entryControl().ask(q);
		// The answer is read from the question after ask, not from the returned result.
		assertTrue(q.isValid());
	}

	@Test
	public void sat4jVoidProductModel() throws Exception {
		Sat4jVoidProductModelQuestion q = new Sat4jVoidProductModelQuestion();
		entryControl().ask(q);
		assertTrue(q.isValid());
		// both models are valid, but the root feature is traced to a component that can't be chosen
		q = new Sat4jVoidProductModelQuestion();
		// Root clauses force fR and cR, the trace clause needs cA whenever fR holds, and cR
		// EXCLUDES cA forbids cA, so no product exists.
		fill(new Sat4jReasoner(), write("f.afm", "%Relationships\nfR: [fA];\n"),
				write("c.afm", "%Relationships\ncR: [cA];\n%Constraints\ncR EXCLUDES cA;\n"),
				write("t.afm", "%Traceability\nfR: cA;\n")).ask(q);
		assertFalse(q.isValid());
	}

	@Test
	public void sat4jRealizes() throws Exception {
		Sat4jRealizesQuestion q = new Sat4jRealizesQuestion(
				new ArrayList<String>(Arrays.asList("cEntryControl", "cPowerLock")),
				new ArrayList<String>(Arrays.asList("fEntryControl")));
		PerformanceResult res = entryControl().ask(q);
		assertTrue(res instanceof Sat4jResult);
		assertTrue(q.isValid());
		// component clauses with no model realize nothing
		q = new Sat4jRealizesQuestion(new ArrayList<String>(), new ArrayList<String>());
		// cA is mandatory under the root cR, yet cR EXCLUDES cA, so the component clauses are
		// unsatisfiable.
		contradictoryComponents().ask(q);
		assertFalse(q.isValid());
		// features provided by several components, as in MobilePhone, still get an answer
		q = new Sat4jRealizesQuestion(new ArrayList<String>(), new ArrayList<String>());
		// Here a feature's alternatives hold several components, giving many trace clauses; only
		// the result type is checked.
		assertTrue(fill(new Sat4jReasoner(), "fMobilePhone.afm", "cMobilePhone.afm", "tMobilePhone.afm").ask(q) instanceof Sat4jResult);
	}

	@Test
	public void sat4jUnion() throws Exception {
		// Type "I" means both lists name components.
		Sat4jUnionQuestion q = new Sat4jUnionQuestion(new ArrayList<String>(Arrays.asList("cEntryControl")),
				new ArrayList<String>(Arrays.asList("cPowerLock")), "I");
		PerformanceResult res = entryControl().ask(q);
		assertTrue(res instanceof Sat4jResult);
		assertTrue(q.isValid());
		// component clauses with no model: no union
		q = new Sat4jUnionQuestion(new ArrayList<String>(), new ArrayList<String>(), "I");
		contradictoryComponents().ask(q);
		assertFalse(q.isValid());
		// component clauses with a single model, in which A is not chosen: its union with itself
		q = new Sat4jUnionQuestion(new ArrayList<String>(), new ArrayList<String>(), "I");
		// cR and cB are forced and A is excluded, so the only component selection is the one both
		// empty lists describe.
		fill(new Sat4jReasoner(), write("f.afm", "%Relationships\nfR: [fA];\n"),
				write("c.afm", "%Relationships\nR: [A] cB;\n%Constraints\nR EXCLUDES A;\n"),
				write("t.afm", "%Traceability\nfR: R;\n")).ask(q);
		assertTrue(q.isValid());
	}

	Sat4jReasoner contradictoryComponents() throws Exception {
		// File names differ from f.afm, c.afm and t.afm so a test may call this and also write
		// those.
		return fill(new Sat4jReasoner(), write("fc.afm", "%Relationships\nfR: [fA];\n"),
				write("cc.afm", "%Relationships\ncR: cA;\n%Constraints\ncR EXCLUDES cA;\n"),
				write("tc.afm", "%Traceability\nfR: cR;\n"));
	}

	/* each component model but the first is invalid only if one encoding is right;
	 * both reasoners must tell them apart */
	@Test
	public void componentEncodingsOfBothReasoners() throws Exception {
		// Each row gives a name, relationships and constraints. The mandatory row is contradictory
		// only if cA forces cR back; optional only if cA needs its parent cP, which cQ excludes;
		// or-group only if cR needs cA or cB; xor-group only if cA and cB may not both hold, as cC
		// requires.
		String[][] models = {
				{ "valid", "cR: [cA];", "" },
				{ "mandatory", "cR: cA;", "cA EXCLUDES cR;" },
				{ "optional", "cR: [cP] cQ;\ncP: [cA];", "cQ REQUIRES cA;\ncQ EXCLUDES cP;" },
				{ "or-group", "cR: [1,2] {cA cB};", "cR EXCLUDES cA;\ncR EXCLUDES cB;" },
				{ "xor-group", "cR: [1,1] {cA cB} cC;", "cC REQUIRES cA;\ncC REQUIRES cB;" }, };
		String fm = write("f.afm", "%Relationships\nfR: [fA];\n");
		String trace = write("t.afm", "%Traceability\nfR: cR;\n");
		for (String[] m : models) {
			String cm = write(m[0] + ".afm", "%Relationships\n" + m[1] + "\n%Constraints\n" + m[2] + "\n");
			// Only the first row names a satisfiable component model.
			boolean valid = m[0].equals("valid");
			QSATReasoner qsat = fill(new QSATReasoner(), fm, cm, trace);
			assertEquals("QSAT " + m[0], valid, ((QSATResult) qsat.ask(new ValidComponentModelQuestion())).isResultFlag());
			Sat4jValidComponentModelQuestion q = new Sat4jValidComponentModelQuestion();
			fill(new Sat4jReasoner(), fm, cm, trace).ask(q);
			assertEquals("Sat4j " + m[0], valid, q.isValid());
		}
	}

	/**
	 * Returns the path as a string, the form fill and the model reader take.
	 */
	String write(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}
}
