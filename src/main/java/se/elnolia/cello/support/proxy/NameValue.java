/*
 * Holds one name with a value of any type and renders the pair as text; for example, name "x" with
 * value new int[]{1,2} prints as "{x, [1;2]}", with formatValue producing the value part.
 */
package se.elnolia.cello.support.proxy;

/**
 * This is just a simple name+value class
 **/
public class NameValue
	implements se.elnolia.cello.support.gui.NameValue
{
	/**
	 * Public and mutable, so Struct and other code read and replace these fields directly,
	 * bypassing the getters.
	 */
	public String name;
	public Object value;

	public NameValue(String aName, Object aValue)
	{
		name = aName;
		value = aValue;
	}

	public String getName(){ return name; }
	public Object getValue(){ return value;}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("{");
        buf.append(name);
        buf.append(", ");
        formatValue(buf, value);
        buf.append('}');

		String s = buf.toString();

		return s;
	}

    /**
     * Writes null as "null", writes int[], float[] and Object[] as bracketed elements joined by
     * ';' (an empty array gives "[]"), and writes anything else through toString.
     */
    protected void formatValue(StringBuffer aBuffer, Object aValue)
    {
        if (aValue == null)
        {
            aBuffer.append("null");
        }
        else if (aValue instanceof int[])
        {
            int v[] = (int[]) aValue;
            aBuffer.append("[");
            if (v.length > 0)
                aBuffer.append(String.valueOf(v[0]));
            for (int i = 1; i < v.length; i++)
            {
                aBuffer.append(';');
                aBuffer.append(String.valueOf(v[i]));
            }
            aBuffer.append("]");
        }
        else if (aValue instanceof float[])
        {
            float v[] = (float[]) aValue;
            aBuffer.append("[");
            if (v.length > 0)
              aBuffer.append(String.valueOf(v[0]));
            for (int i = 1; i < v.length; i++)
            {
                aBuffer.append(';');
                aBuffer.append(String.valueOf(v[i]));
            }
            aBuffer.append("]");
        }
        else if (aValue instanceof Object[])
        {
            // Elements are formatted recursively, so {new int[]{1}, null} gives "[[1];null]";
            // primitive arrays other than int[] and float[] are not Object[] and reach the
            // toString branch.
            Object v[] = (Object[]) aValue;
            aBuffer.append("[");
            if (v.length > 0)
                formatValue(aBuffer, v[0]);
            for (int i = 1; i < v.length; i++)
            {
                aBuffer.append(';');
                formatValue(aBuffer, v[i]);
            }
            aBuffer.append("]");
        }
        else
        {
            aBuffer.append(aValue.toString());
        }
    }
}
