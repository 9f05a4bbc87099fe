/*
 * Wraps an array of NameValue pairs and finds elements by name with a linear scan; reads and
 * updates act on the very array and NameValue objects given to the constructor.
 */
package se.elnolia.cello.support.proxy;

public class Struct
{
	public Struct(NameValue[] elementNameValuePairs)
	{
		nameValuePairs = elementNameValuePairs;
	}

	public int size()
	{
		return nameValuePairs.length;
	}

	public NameValue[] getNameValues()
	{
		return nameValuePairs;
	}
    public Object getValue(String name)
            throws NoSuchFieldException
    {
        return nameValuePairs[indexOf(name)];
    }
	public NameValue getNameValue(String name)
		throws NoSuchFieldException
	{
		return nameValuePairs[indexOf(name)];
	}

	public Object getElementValue(String name)
		throws NoSuchFieldException
	{
		return nameValuePairs[indexOf(name)].value;
	}

	public void setElementValue(String name, Object value)
		throws NoSuchFieldException
	{
		nameValuePairs[indexOf(name)].value = value;
	}

	/**
	 * Returns the first index whose name equals the argument, so with duplicate names later
	 * entries are never found; an unknown name throws NoSuchFieldException.
	 */
	private int indexOf(String name) throws NoSuchFieldException
	{
		for (int i = 0; i < nameValuePairs.length; i++)
		{
			if (nameValuePairs[i].name.equals(name))
			{
				return i;
			}
		}
		throw new NoSuchFieldException(name);
	}

	public String toString()
	{
		// Builds text such as "[a=1,b=null]"; the first flag keeps a comma from coming before the
		// first pair.
		String rs="[";
		boolean first = true;

		for (int i = 0; i<nameValuePairs.length; i++)
		{
			if(!first)
			{
			rs+=",";
			}
			else
			first = false;

			rs+= nameValuePairs[i].name + "=";
			rs+= nameValuePairs[i].value;
		}

		rs+="]";
		return rs;
	}

	private NameValue[] nameValuePairs;
}
