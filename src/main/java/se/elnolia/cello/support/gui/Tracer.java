/*
 * Console tracing with a global switch and per-source flag arrays. Index 0 of each array is the
 * source's master flag, and indices 1 to 4 match TRACER_CON to TRACER_PUB. trace registers an
 * unknown source with a copy of the defaults. It prints only when the global, master and type
 * flags are all true, and it counts printed and skipped requests. Per-source setEnabled calls need
 * a source already registered by trace. myToString reports the whole state.
 */
package se.elnolia.cello.support.gui;

import java.util.Hashtable;

public class Tracer 
{
	private static final String CLASS_NAME = "Tracer";
	/**
	 * These constants index the settings array, where slot 0 is the master flag.
	 */
	public static final int TRACER_CON = 1;
	public static final int TRACER_PRI = 2;
	public static final int TRACER_PRO = 3;
	public static final int TRACER_PUB = 4; 
	private static int currentNrOfPerformedTraces = 0;
	private static int currentNrOfNotPerformedTraces = 0;
	/**
	 * Off by default, so trace only increments the skipped counter until setEnabled(true) is
	 * called.
	 */
	private static boolean tracingEnabled = false;
	/**
	 * Every source first seen in trace is given its own copy of this array. Changes made through
	 * setEnabled for one such source therefore apply to that source only.
	 */
	private static boolean[] defaultTraceSettings =
		{
			true, true, true, true, true }; // traceType
	private static Hashtable tracingTable = new Hashtable(); // Dictionary
    public static void setEnabled(boolean enabled)
    {
        tracingEnabled = enabled;
    }

	/**
	 * Sets slot 0, which silences or enables every type for this source. The put stores the same
	 * array back, and the change already took effect in place.
	 */
	public static void setEnabled(String source, boolean enabled)
	{
		boolean[] traceSettings = (boolean[]) tracingTable.get(source);
		traceSettings[0] = enabled;
		tracingTable.put(source, traceSettings);
	}

	/**
	 * Reaches only sources registered so far. A source first seen later still starts from
	 * defaultTraceSettings.
	 */
	public static void setEnabled(int type, boolean enabled)
	{
		java.util.Enumeration sources = tracingTable.keys();
		while (sources.hasMoreElements())
		{
			String currentSource = (String) sources.nextElement();
			boolean[] traceSettings = (boolean[]) tracingTable.get(currentSource);
			traceSettings[type] = enabled;
			tracingTable.put(currentSource, traceSettings);
		}
	}

	/**
	 * type must be within 0 to 4, the array length minus one.
	 */
	public static void setEnabled(String source, int type, boolean enabled)
	{
		boolean[] traceSettings = (boolean[]) tracingTable.get(source);
		traceSettings[type] = enabled;
		tracingTable.put(source, traceSettings);
	}

	public static void trace(String source, int type, String text)
	{
		if (tracingEnabled)
		{
			if (source != null)
			{
				boolean[] traceSettings = (boolean[]) tracingTable.get(source);
				if (traceSettings == null)
				{ // traceSettings is unknown, use default
					System.out.println("Tracer: Class \"" + source + "\" is not known yet, using defaults");
					traceSettings = defaultTraceSettings.clone();
					tracingTable.put(source, traceSettings);
				}
				int nrOfTypes = traceSettings.length;
				// With length 5, type 5 is rejected and reported as max=4. Type 0 passes and
				// checks the master flag twice.
				if ((type >= 0) && (type <= nrOfTypes - 1))
				{
					if (
						(traceSettings[0] == true) && (traceSettings[type] == true)
					)
					{ /* traceSettings[0] == master settings */
					
						System.out.println(type + ") " + source + ":" + text);
						currentNrOfPerformedTraces++;
					}
					else
					{
						currentNrOfNotPerformedTraces++;
					}
				}
				else
				{
					currentNrOfNotPerformedTraces++;
					System.out.println(
						"Tracer : Trace request ignored! (type "
							+ type
							+ " not allowed: min=0, max="
							+ (nrOfTypes - 1)
							+ ")");
				}
			}
			else
			{
				currentNrOfNotPerformedTraces++;
				System.out.println("Tracer : Trace request ignored! (source = null)");
			}
		}
		else
		{
			currentNrOfNotPerformedTraces++;
		}
	}

	public static String myToString()
	{
		String tempString = null;
		int currentType;
		boolean[] traceSettings = null;

		tempString =
			"\n"
				+ CLASS_NAME
				+ "\n------\ntracingEnabled               : "
				+ tracingEnabled
				+ "\n"
				+ "currentNrOfPerformedTraces   : "
				+ currentNrOfPerformedTraces
				+ "\n"
				+ "currentNrOfNotPerformedTraces: "
				+ currentNrOfNotPerformedTraces
				+ "\n";

		tempString += "defaultTraceSettings          :";
		// The counter is advanced inside the loop body, not in the for header.
		for (currentType = 0; currentType < defaultTraceSettings.length;)
		{
			tempString += " " + currentType + "=" + defaultTraceSettings[currentType];
			currentType++;
		}
		tempString += "\n";

		tempString += "tracingTable                  : \n";
		// Enumeration order of a Hashtable is unspecified, so sources may appear in any order.
		java.util.Enumeration sources = tracingTable.keys();
		while (sources.hasMoreElements())
		{
			String currentSource = (String) sources.nextElement();
			tempString += "\t" + currentSource + " :";
			traceSettings = (boolean[]) tracingTable.get(currentSource);
			for (currentType = 0; currentType < traceSettings.length; currentType++)
			{
				tempString += " " + currentType + "=" + traceSettings[currentType];
			}
			tempString += "\n";
		}

		tempString += "------\n";
		return tempString;
	}
}
