/*
 * Runs the shell's commands and checks the message text each one returns. Before each test, the
 * MobilePhone example models are loaded from the working directory. Some tests then swap in small
 * models written to a per-test temporary folder; their load calls always run in the order feature,
 * component, traceability. The interactive forms read canned answers from a replaced System.in,
 * and one test starts a separate JVM in an empty folder.
 */
import static org.junit.Assert.assertTrue;

import es.us.isa.FAMA.models.FAMAfeatureModel.fileformats.FMPlainTextReader;
import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;
import in.barc.iitb.cfdvs.SPLANE.models.parser.TraceabilityParser;
import in.barc.iitb.cfdvs.SPLANEModel.transformations.SplaneModelTransform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shell's commands on the MobilePhone example, then the rules and error paths they rest on. */
public class mainShellTest {

	/* the smallest valid implementation and specification of MobilePhoneJunit */
	static final String MIN_C = "cMobilePhone Transmitter Receiver Mice Speaker Keypad Battery UtilInterface"
			+ " UtilAdapter SettingInterface SettingAdapter OSApps MessageInterface MessageAdapter RingTonesApps AlarmApps ";
	/**
	 * Both constants end in a space, so names appended straight after them stay separate words
	 * once words() splits the string.
	 */
	static final String MIN_F = "MobilePhone UtilitFunctions Calls Messaging Alarmclock RingingTones Setting OS ";

	/**
	 * The folder is new for each test and removed afterwards. newFile fails on a name already used
	 * in the same test, so each test writes its f.afm, c.afm and t.afm only once.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit 4 builds a new instance for every test method, so models loaded by one test never leak
	 * into another.
	 */
	mainShell shell = new mainShell();
	String loaded;

	/**
	 * The paths are relative, so the tests must run from a directory that holds the three example
	 * files.
	 */
	@Before
	public void loadMobilePhone() {
		loaded = shell.loadFeatureModel("fMobilePhone.afm") + shell.loadComponenteModel("cMobilePhone.afm")
				+ shell.loadtraceFile("tMobilePhone.afm");
	}

	/**
	 * Trimming first stops a leading space from yielding an empty first word. For example, " a  b
	 * , c " gives [a, b, ",", c]; the lone "," is the separator that implement, realizes, covers,
	 * union and intersection take between their two sets.
	 */
	static String[] words(String s) {
		return s.trim().split("\\s+");
	}

	/* runs an interactive command, answering y for the names of the list and n for the others,
	 * in the order in which a reasoner built from the example models asks them */
	String interactive(String command, boolean features, String yes, String after) throws Exception {
		// Rebuilds a reasoner from the same three files only to learn the order in which the shell
		// asks its questions. If that map order and the order of the shell's prompts ever differ,
		// the y/n answers land on the wrong names.
		QSATReasoner r = new QSATReasoner();
		TraceabilityParser tp = new TraceabilityParser("tMobilePhone.afm");
		tp.parse();
		TraceabilityModel tm = new TraceabilityModel();
		tm.setTraceabilityOrgMap(tp.getTraProvidesMap());
		new SplaneModelTransform().transform(new FMPlainTextReader().parseFile("fMobilePhone.afm"),
				new FMPlainTextReader().parseFile("cMobilePhone.afm"), tm, r);
		// Names in the list that the map lacks are simply ignored; they produce no answer line.
		List<String> chosen = Arrays.asList(words(yes));
		StringBuilder in = new StringBuilder();
		// Exactly one answer line per key: y when the name was listed, n otherwise.
		for (String name : (features ? r.getFeaturesMap() : r.getComponentsMap()).keySet())
			in.append(chosen.contains(name) ? "y\n" : "n\n");
		// The real stdin is kept and put back in finally, so a command that throws does not leave
		// later tests reading the canned bytes. The after text comes after the y/n answers;
		// implement reads the feature name from it.
		InputStream stdin = System.in;
		System.setIn(new ByteArrayInputStream((in + after).getBytes(StandardCharsets.UTF_8)));
		try {
			// Any command other than "spec" or "impl" runs implement().
			switch (command) {
			case "spec": return shell.validSpecification();
			case "impl": return shell.validImplementation();
			default: return shell.implement();
			}
		} finally {
			System.setIn(stdin);
		}
	}

	/**
	 * Writes the text as UTF-8 to a new file in the test's temporary folder; callers then pass its
	 * absolute path to the shell's load methods.
	 */
	File file(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	// ---- the commands ----

	@Test
	public void loadsTheThreeModels() {
		assertTrue(loaded.contains("Feature Model loaded successfully."));
		assertTrue(loaded.contains("Component Model loaded successfully."));
		assertTrue(loaded.contains("Traceability Model loaded successfully."));
	}

	@Test
	public void validFeatureModel() {
		assertTrue(shell.validFeatureModel().contains("The Feature Model is VALID."));
	}

	@Test
	public void validComponentModel() {
		assertTrue(shell.validComponentModel().contains("The Component Model is VALID."));
	}

	@Test
	public void validModel() {
		assertTrue(shell.validModel().contains("The SPL Model is VALID."));
	}

	@Test
	public void voidModel() {
		assertTrue(shell.voidmodel().contains("The SPL Model is NOT VOID."));
	}

	@Test
	public void validSpecification() throws Exception {
		// The invalid case drops SMS, leaving Messaging with no child. The interactive run answers
		// y exactly for the valid list.
		assertTrue(shell.validSpecification(words(MIN_F + "Data Symbian SMS")).contains("The Specification is VALID."));
		assertTrue(shell.validSpecification(words(MIN_F + "Data Symbian")).contains("The Specification is NOT VALID."));
		assertTrue(interactive("spec", true, MIN_F + "Data Symbian SMS", "").contains("The Specification is VALID."));
	}

	@Test
	public void validImplementation() throws Exception {
		String valid = MIN_C + "SMSApps EMSApps SymbianOSSetup MIDP20";
		assertTrue(shell.validImplementation(words(valid)).contains("The Implementation is VALID."));
		assertTrue(shell.validImplementation(words(MIN_C + "SMSApps SymbianOSSetup"))
				.contains("The Implementation is NOT VALID."));
		assertTrue(interactive("impl", false, valid, "").contains("The Implementation is VALID."));
	}

	@Test
	public void completeTraceability() {
		assertTrue(shell.completeTraceability().contains("Traceability Relation is Complete"));
	}

	/**
	 * The timeout makes the test fail after a minute rather than stall if a command keeps waiting
	 * for input.
	 */
	@Test(timeout = 60000)
	public void implement() throws Exception {
		String impl = MIN_C + "SMSApps SymbianOSSetup MIDP20";
		// Components, then the "," word, then the single feature to test.
		assertTrue(shell.implement(words(impl + " , SMS")).contains("] IMPLEMENTS SMS"));
		assertTrue(shell.implement(words(impl + " , EMS")).contains("] does not IMPLEMENTS EMS"));
		// After the component answers, the input holds an empty line and then the feature name.
		// The following run gives no name at all, and the shell is expected to reject that.
		assertTrue(interactive("implement", false, impl, "\nSMS\n").contains("] IMPLEMENTS SMS"));
		// the input ends before a feature is named
		assertTrue(interactive("implement", false, impl, "").contains("Invalid element"));
	}

	@Test
	public void realizes() {
		assertTrue(shell.realizes(words(MIN_C + "SMSApps EMSApps SymbianOSSetup MIDP20 , " + MIN_F + "Voice Symbian SMS EMS"))
				.contains("] REALIZES the specification"));
		assertTrue(shell.realizes(words(MIN_C + "SMSApps EMSApps MMSApps SymbianOSSetup MIDP20 , " + MIN_F
				+ "Voice Data Symbian SMS")).contains("] does not REALIZES the specification"));
	}

	@Test
	public void covers() {
		assertTrue(shell.covers(words(MIN_C + "SMSApps EMSApps MMSApps SymbianOSSetup MIDP20 , " + MIN_F + "Voice Symbian SMS"))
				.contains("] COVERS the specification"));
		assertTrue(shell.covers(words(MIN_C + "SMSApps SymbianOSSetup MIDP20 , " + MIN_F + "Voice Data Symbian SMS"))
				.contains("] does not COVERS the specification"));
	}

	@Test
	public void completness() {
		assertTrue(shell.completness().contains("SPL hold COMPLETNESS Property."));
	}

	@Test
	public void soundness() throws Exception {
		// The three loads below replace all the example models. File paths come from the temporary
		// folder, so they are absolute.
		assertTrue(shell.soundness().contains("SPL hold SOUNDNESS Property."));
		// cA and cB together realize both fA and fB, which exclude each other
		shell.loadFeatureModel(file("f.afm", "%Relationships\nfR: [1,1] {fA fB};\n").getPath());
		shell.loadComponenteModel(file("c.afm", "%Relationships\ncR: [1,2] {cA cB};\n").getPath());
		shell.loadtraceFile(file("t.afm", "%Traceability\nfR: cR;\nfA: cA;\nfB: cB;\n").getPath());
		assertTrue(shell.soundness().contains("SPL does not hold SOUNDNESS Property."));
	}

	@Test
	public void common() {
		assertTrue(shell.common("Calls").contains("\"Calls\" is COMMON in all the products."));
		assertTrue(shell.common("MP3").contains("\"MP3\" is not COMMON in all the products."));
	}

	@Test
	public void live() {
		assertTrue(shell.live("Games").contains("\"Games\" is LIVE in SPL."));
	}

	@Test
	public void dead() {
		assertTrue(shell.dead("Games").contains("\"Games\" is not DEAD in SPL."));
	}

	@Test
	public void critical() {
		assertTrue(shell.critical("SMS", "SMSApps").contains("\"SMSApps\" is CRITICAL for feature \"SMS\"."));
		assertTrue(shell.critical("SMS", "EMSApps").contains("\"EMSApps\" is NOT CRITICAL for feature \"SMS\"."));
	}

	@Test
	public void union() {
		assertTrue(shell.union(words("S " + MIN_F + "Voice Symbian EMS Media , " + MIN_F + "Voice Data Symbian SMS"))
				.contains("UNION is possible."));
		assertTrue(shell.union(words("S " + MIN_F + "Voice Symbian EMS Media MP4 , " + MIN_F + "Voice Symbian SMS Media MP3"))
				.contains("UNION is not possible."));
		assertTrue(shell.union(words("I " + MIN_C + "SMSApps SymbianOSSetup MIDP20 , " + MIN_C + "SMSApps WinCEOSSetup"))
				.contains("UNION is not possible."));
		assertTrue(shell.union(words("P " + MIN_F + "Voice Symbian SMS , " + MIN_C + "SMSApps SymbianOSSetup MIDP20"))
				.contains("UNION is possible."));
	}

	@Test
	public void intersection() {
		assertTrue(shell.intersection(words("S " + MIN_F + "Voice Symbian SMS EMS , " + MIN_F + "Voice Data Symbian SMS"))
				.contains("INTERSECTION is possible."));
		assertTrue(shell.intersection(words("S " + MIN_F + "Voice Symbian SMS , " + MIN_F + "Voice Symbian EMS"))
				.contains("INTERSECTION is not possible."));
	}

	// ---- the rules the commands rest on ----

	@Test
	public void relationEncodingsDecideValidity() {
		String ok = "Data Symbian SMS ";
		String notValid = "The Specification is NOT VALID.";
		// mandatory: Alarmclock dropped
		assertTrue(shell.validSpecification(words(MIN_F.replace("Alarmclock ", "") + ok)).contains(notValid));
		// optional: MP3 without its parent Media, then with it
		assertTrue(shell.validSpecification(words(MIN_F + ok + "MP3")).contains(notValid));
		assertTrue(shell.validSpecification(words(MIN_F + ok + "Media MP3")).contains("The Specification is VALID."));
		// xor group: two OS
		assertTrue(shell.validSpecification(words(MIN_F + ok + "WinCE")).contains(notValid));
		// excludes
		assertTrue(shell.validSpecification(words(MIN_F + ok + "Media MP3 MP4")).contains(notValid));
		// or group: with all three Messaging children (the validSpecification test's invalid case has none)
		assertTrue(shell.validSpecification(words(MIN_F + ok + "EMS MMS")).contains("The Specification is VALID."));
	}

	@Test
	public void traceabilityAlternatives() {
		String impl = MIN_C + "SMSApps SymbianOSSetup MIDP20 ";
		// With impl ending in a space, this input reads "... MIDP20 WLANAdapter , Data"; the same
		// set without WLANAdapter must fail.
		assertTrue(shell.implement(words(impl + "WLANAdapter , Data")).contains("] IMPLEMENTS Data"));
		assertTrue(shell.implement(words(impl + ", Data")).contains("] does not IMPLEMENTS Data"));
		assertTrue(shell.implement(words(impl + "MediaInterface , Media")).contains("] does not IMPLEMENTS Media"));
	}

	@Test
	public void unimplementableFeature() throws Exception {
		// fA is valid in the feature model, but its only component is excluded by the component root
		shell.loadFeatureModel(file("f.afm", "%Relationships\nfR: [fA];\n").getPath());
		shell.loadComponenteModel(file("c.afm", "%Relationships\ncR: [cA];\n%Constraints\ncR EXCLUDES cA;\n").getPath());
		shell.loadtraceFile(file("t.afm", "%Traceability\nfR: cR;\nfA: cA;\n").getPath());
		assertTrue(shell.completness().contains("SPL does not hold COMPLETNESS Property."));
		assertTrue(shell.live("fA").contains("\"fA\" is not LIVE in SPL."));
		assertTrue(shell.dead("fA").contains("\"fA\" is DEAD in SPL."));
	}

	@Test
	public void contradictoryModels() throws Exception {
		// a [2,3] group is not encoded and adds no constraint
		shell.loadFeatureModel(file("g.afm", "%Relationships\nfR: fA;\nfA: [2,3] {fB fC fD};\n%Constraints\nfR EXCLUDES fA;\n").getPath());
		assertTrue(shell.validFeatureModel().contains("The Feature Model is INVALID."));
		// fA is a mandatory child of the root but is excluded by it, so no product can exist.
		shell.loadFeatureModel(file("f.afm", "%Relationships\nfR: fA;\n%Constraints\nfR EXCLUDES fA;\n").getPath());
		assertTrue(shell.validFeatureModel().contains("The Feature Model is INVALID."));
		assertTrue(shell.validModel().contains("The SPL Model is INVALID."));
		assertTrue(shell.voidmodel().contains("The SPL Model is VOID."));
	}

	// ---- error paths ----

	@Test
	public void unreadableModels() throws Exception {
		assertTrue(shell.loadFeatureModel("no-such-model.afm").contains("The path you provided might be wrong."));
		String bad = file("c.afm", "%Relationships\ncR: cA\n%Constraints\ncA NEEDS cR;\n").getPath();
		assertTrue(shell.loadComponenteModel(bad).contains("The path you provided might be wrong."));
	}

	@Test
	public void runFromAFolderWithoutTheSolver() throws Exception {
		// Absolute paths are needed because the child process runs in an empty temporary folder,
		// not the project directory.
		String load = "";
		for (String[] m : new String[][] { { "load-feature-model", "fMobilePhone.afm" },
				{ "load-componente-model", "cMobilePhone.afm" }, { "loadtrace-file", "tMobilePhone.afm" } })
			load += m[0] + " " + new File(m[1]).getAbsolutePath() + "\n";
		// Uses the same java binary and class path as the test, with stderr merged into stdout so
		// one stream carries all output.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "mainShell").directory(tmp.newFolder()).redirectErrorStream(true).start();
		p.getOutputStream().write((load + "valid-feature-model\nexit\n").getBytes(StandardCharsets.UTF_8));
		// Closing the child's stdin gives it end of input after "exit".
		p.getOutputStream().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until end of stream before waitFor(), so the child cannot block on a full output
		// pipe.
		for (int n; (n = p.getInputStream().read(buf)) > 0;)
			out.write(buf, 0, n);
		p.waitFor();
		// no ./boole2qpro nor ./CirQit there: no answer is not a VALID answer
		assertTrue(out.toString("UTF-8").contains("The Feature Model is INVALID."));
	}

	@Test
	public void badArguments() {
		// The varargs form of validSpecification, with one name that is in no model.
		assertTrue(shell.validSpecification("MobilePhone", "Camera").contains("Invalid element: Camera"));
		String impl = MIN_C + "SMSApps SymbianOSSetup MIDP20 , ";
		// After trimming, the list ends with "," and names no feature; the next call names two.
		assertTrue(shell.implement(words(impl)).contains("Too few parameter"));
		assertTrue(shell.implement(words(impl + "SMS EMS")).contains("Too many parameter"));
	}

	@Test
	public void unionWithUnknownNameAfterAUnion() {
		// A successful union runs first, so the failing call below comes after an earlier union on
		// the same shell.
		shell.union(words("S " + MIN_F + "Voice Symbian SMS , " + MIN_F + "Voice Symbian SMS"));
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// stderr is captured with autoflush and restored in finally. The test then expects the
		// unknown name, Camera, to appear on it.
		System.setErr(new PrintStream(captured, true));
		String out;
		try {
			out = shell.union(words("S " + MIN_F + "Voice Symbian SMS , " + MIN_F + "Camera"));
		} finally {
			System.setErr(err);
		}
		assertTrue(out.contains("UNION is not possible."));
		assertTrue(captured.toString().contains("Camera"));
	}

	@Test
	public void incompleteTraceabilityNamesTheFeature() throws Exception {
		String trace = new String(Files.readAllBytes(new File("tMobilePhone.afm").toPath()), StandardCharsets.UTF_8);
		// Removes the Games mapping by exact text. If the example file spells it differently,
		// nothing is removed and the assertion fails.
		shell.loadtraceFile(file("t.afm", trace.replace("Games: GamesApps;", "")).getPath());
		String out = shell.completeTraceability();
		assertTrue(out.contains("Traceability is incomplete.") && out.contains("Games"));
	}
}
