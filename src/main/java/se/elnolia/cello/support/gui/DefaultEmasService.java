package se.elnolia.cello.support.gui;

/**
 * Base of the EMAS services: keeps the name the service binds itself with.
 */
public abstract class DefaultEmasService implements EmasService
{
    /**
     * Null until setName is called.
     */
    private String name;


    protected void setName(final String name)
    {
        this.name = name;
    }


    @Override
    public String getName()
    {
        return name;
    }
}
