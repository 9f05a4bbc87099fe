/*
 * Subtype of BaseException whose constructors hand the message, optional cause and source info to
 * the superclass.
 */
package se.elnolia.cello.support.proxy;

public class RemoteObjectManagerException extends BaseException
{
	public RemoteObjectManagerException(String message, Exception source, String sourceInfo)
	{
		super(message,source,sourceInfo);
	}

	public RemoteObjectManagerException(String message)
	{
		super(message);
	}
}
