/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.stagedConfigManager;

/** Named by QSATReasoner.applyStagedConfiguration only; holds nothing. */
public class Configuration {
}
