/*
 * Boots the framework, then connects the Cello configuration service through CORBA naming. Each
 * constructor registers the instance with EmasFramework and then boots it, with or without an
 * applet. start initialises CSFacade from the naming root, resolves CelloConfigurationService,
 * narrows it and hands it to EmasFramework; restart simply repeats start.
 */
package se.elnolia.cello.support.gui;

import ConfigExtended.ConfigurationExtended;
import ConfigExtended.ConfigurationExtendedHelper;

import java.io.IOException;

import javax.swing.JApplet;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSFacade;

public class DefaultEmasStartupService extends DefaultEmasService implements EmasStartupService {

    /**
     * A single-component path with an empty kind, resolved against the naming root in start.
     */
    static final NameComponent celloConfigNamePath[] = { new NameComponent(
            "CelloConfigurationService", "") };

    /**
     * 
     * @throws java.io.IOException
     */
    public DefaultEmasStartupService(final JApplet applet, final ORB orb) throws IOException {
        setName("EMAS Startup Service");
        EmasFramework.setStartupService(this);
        EmasFramework.boot(applet, orb);
    }

    /**
     * 
     * @throws java.io.IOException
     */
    public DefaultEmasStartupService(final ORB orb) throws IOException {
        setName("EMAS Startup Service");
        EmasFramework.setStartupService(this);
        EmasFramework.boot(orb);
    }

    /**
     * 
     * @throws RuntimeException
     */
    @Override
    public void start() throws RuntimeException {
        Log.logNotify("Emas startup service - Start()");

        // Initialise the Configuration service
        final NamingContext namingContext = EmasFramework.getNamingServiceRoot();
        try {
            CSFacade.init(namingContext);
            final org.omg.CORBA.Object configServerObject = namingContext
                    .resolve(celloConfigNamePath);
            final ConfigurationExtended configServer = ConfigurationExtendedHelper
                    .narrow(configServerObject);

            EmasFramework.setCelloConfigService(configServer);
        } catch (final Exception e) {
            Log.logNotify("Error initializing the CSFacade.");
            throw new RuntimeException("Error initializing the CSFacade: " + e);
        }
    }

    @Override
    public void restart() {
        Log.logNotify("Emas startup service - Restart()");
        // Runs the full start sequence again, including CSFacade.init.
        start();
    }

}
