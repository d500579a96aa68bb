package es.us.isa.FAMA.models.variabilityModel;

import java.util.List;
import java.util.Map;

/**
 * The traceability between a feature model and a component model: each
 * feature's name maps to its alternatives, each a list of the components that
 * together provide it.
 */
public class TraceabilityModel {

	private Map<String, List<List<String>>> traceabilityOrgMap;

	public Map<String, List<List<String>>> getTraceabilityOrgMap() {
		return traceabilityOrgMap;
	}

	public void setTraceabilityOrgMap(Map<String, List<List<String>>> traceabilityOrgMap) {
		this.traceabilityOrgMap = traceabilityOrgMap;
	}
}
