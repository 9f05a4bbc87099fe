/*
 * Links model object LDNs to the controllers and view elements that show them, and turns matches
 * into Swing hyperlink actions and menus. register files an MVRegistration under the lower-cased
 * LDN in a HashBag whose entry values are Vectors of registrations. The unregister overloads
 * remove by key, controller and element; by controller and element under every key; or by
 * controller alone. Lookups lower-case the pattern and select keys by equality, prefix, suffix or
 * substring. They gather each registration's action, or one its controller builds, into a
 * name-sorted TreeSet. getHyperlinksRE maps a '*' pattern onto these rules.
 */
package se.elnolia.cello.support.gui;

import java.io.PrintStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This is the default linker for model object to view elements of the application.
 * 
 * It provides means to find view elements displaying a specified model object. Beyond that, given a model object, it
 * will find hyperlinks to all registered views displaying that model object.
 *
 */
class ModelViewMap
{
    /** One registration of a controller and view element for an LDN */
    protected static class MVRegistration
    {
        /** Constructor using the LDN as original LDN */
        public MVRegistration(String inLdn, MappedController inController, Object inViewElement, Action exposeAction)
        {
            // Only the probe registrations for removal and exclusion use this form. None of the
            // comparisons read originalLDN, so copying the key is enough for them.
            ldn = inLdn;
            controller = inController;
            viewElement = inViewElement;
            this.exposeAction = exposeAction;
            originalLDN = inLdn;
        }


        /** Constructor with a separate original LDN */
        public MVRegistration(String inLdn, MappedController inController, Object inViewElement,
                Action exposeAction, String inOriginalLdn)
        {
            // register keeps the caller's mixed-case LDN here while ldn holds the lower-case key,
            // so returned actions can carry the LDN as it was registered.
            ldn = inLdn;
            controller = inController;
            viewElement = inViewElement;
            this.exposeAction = exposeAction;
            originalLDN = inOriginalLdn;
        }


        /**
         * hashCode always throws, so a registration works only in collections that compare with
         * equals, such as the Vectors held in the mapping. Using one in a hash-based set, or as a
         * hash map key, would throw.
         */
        @Override
        public int hashCode()
        {
            throw new UnsupportedOperationException();
        }


        /**
         * Two registrations are equal when key, controller and view element are pairwise equal or
         * both null. exposeAction and originalLDN are ignored, so the probe built by
         * unregister(String, ...) with a null action still equals a stored registration carrying
         * any action.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj instanceof MVRegistration)
            {
                MVRegistration ie = (MVRegistration) obj;
                if ((ldn == null && ie.ldn != null) || (ldn != null && !ldn.equals(ie.ldn)))
                {
                    return false;
                }

                if ((controller == null && ie.controller != null)
                        || (controller != null && !controller.equals(ie.controller)))
                {
                    return false;
                }

                if ((viewElement == null && ie.viewElement != null)
                        || (viewElement != null && !viewElement.equals(ie.viewElement)))
                {
                    return false;
                }

                return true;
            }

            return false;
        }


        /**
         * Uses the same null-aware comparison as equals but leaves out the key, so one probe can
         * match a controller and element under every LDN. A null argument returns false, which
         * lets getHyperlinks exclude nothing when no controller is given.
         */
        public boolean equalControllerAndElement(MVRegistration ie)
        {
            if (ie == null)
            {
                return false;
            }
            if ((controller == null && ie.controller != null)
                    || (controller != null && !controller.equals(ie.controller)))
            {
                return false;
            }

            if ((viewElement == null && ie.viewElement != null)
                    || (viewElement != null && !viewElement.equals(ie.viewElement)))
            {
                return false;
            }

            return true;
        }


        @Override
        public String toString()
        {
            return "ModelViewMap[ldn='" + ldn + "',controller=" + controller + ",viewElement=" + viewElement
                    + ",exposeAction=" + exposeAction + "]";
        }

        /**
         * The LDN with its registered letter case. getHyperlinks writes it into each returned
         * action under the "LDN" value.
         */
        public String originalLDN;

        /** Key (lower case) */
        public String ldn;

        /**
         * Asked for a hyperlink action only when exposeAction is null, so it must be non-null for
         * registrations without an action.
         */
        public MappedController controller;
        public Object viewElement;
        public Action exposeAction;
    }

    /** Maps lower-case LDN keys to their registrations */
    private HashBag mapping = new HashBag();

    /**
     * Match rules for getHyperlinks. The four-argument overload rejects anything outside 1 to 4,
     * and getHyperlinksRE picks one from the '*' positions.
     */
    public final static int MATCH_STARTS_WITH = 1;
    public final static int MATCH_ENDS_WITH = 2;
    public final static int MATCH_CONTAINS = 3;
    public final static int MATCH_EQUALS = 4;

    /**
     * Orders actions by the string form of their NAME value, treating a missing name as empty. The
     * TreeSets in getHyperlinks use it, so two actions with equal names count as one and only the
     * first added is kept. Non-Action arguments raise ClassCastException unless both are the same
     * reference.
     */
    public static Comparator actionsByName = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            if (o1 == o2)
            {
                return 0;
            }

            if (o1 instanceof Action && o2 instanceof Action)
            {
                Object attr1 = ((Action) o1).getValue(Action.NAME);
                Object attr2 = ((Action) o2).getValue(Action.NAME);
                String name1 = attr1 != null ? attr1.toString() : "";
                String name2 = attr2 != null ? attr2.toString() : "";
                int result = name1.compareTo(name2);
                return result;
            }

            throw new ClassCastException("Comparison error o1=" + o1 + "; o2=" + o2);
        }
    };


    public ModelViewMap()
    {
    }


    /**
     * Stores a registration under the lower-cased LDN. Example: register("Node=A", c, e, null)
     * files it under key "node=a" with originalLDN "Node=A", so getHyperlinks("NODE=A") finds it
     * through the four-argument overload.
     */
    public synchronized void register(String ldn, MappedController mvclient, Object inViewElement,
            Action exposeAction)
    {
        Log.trace("register(" + ldn + "," + mvclient + "," + inViewElement + "," + exposeAction + ")");

        // Null or empty keys are logged and dropped, so put is never called with an empty key.
        if (ldn == null || ldn.equals(""))
        {
            Log.logError("Registration with empth key " + ldn + "not possible");
            return;
        }

        String origLdn = ldn;
        ldn = ldn.toLowerCase();
        if (exposeAction != null)
        {
            // A nameless action gets the lower-case key as its name, set on the caller's own
            // object, because the name-sorted result sets need a name to order by.
            if (exposeAction.getValue(Action.NAME) == null)
            {
                Log.logError("Name of registered action missing.");
                exposeAction.putValue(Action.NAME, ldn);
            }
        }

        mapping.put(ldn, new MVRegistration(ldn, mvclient, inViewElement, exposeAction, origLdn));
    }


    /**
     * Unregister a specified object view combination, if they are registered.
     *
     * @param ldn A model object's LDN.
     * @param mvclient A view, which is removed from the view set (if present).
     * @param inViewElement Optionally defines a view key for the view to be unregistered.
     */
    public synchronized void unregister(String ldn, MappedController mvclient, Object inViewElement)
    {
        // ldn must not be null here, unlike register, which rejects it with a log message. The
        // probe uses the lower-cased key so it lines up with registrations stored by register.
        String origLdn = ldn;
        ldn = ldn.toLowerCase();
        Log.trace("unregister(" + ldn + "," + mvclient + "," + inViewElement + ")");
        mapping.remove(ldn, new MVRegistration(ldn, mvclient, inViewElement, null, origLdn));
    }


    /**
     * Unregister a view element from all registered model objects.
     *
     * @param mvclient A view, which is removed from the view set (if present).
     * @param inViewElement Optionally defines a view key for the view to be unregistered.
     */
    public synchronized void unregister(MappedController mvclient, Object inViewElement)
    {
        Log.trace("unregister(" + mvclient + ",VE=" + inViewElement + ")");
        // Only equalControllerAndElement is applied to this probe, so its missing key plays no
        // part.
        MVRegistration toRemove = new MVRegistration(null, mvclient, inViewElement, null);

        // Walks every key. A key whose Vector becomes empty is removed with it, so later scans and
        // debugToString do not list keys without registrations.
        for (Iterator entry = mapping.entrySet().iterator(); entry.hasNext();)
        {
            Map.Entry map = (Map.Entry) entry.next();
            Vector values = (Vector) map.getValue();

            for (Iterator target = values.iterator(); target.hasNext();)
            {
                MVRegistration reg = (MVRegistration) target.next();
                if (reg.equalControllerAndElement(toRemove))
                {
                    target.remove();
                }
            }

            if (values.isEmpty())
            {
                entry.remove();
            }
        }
    }


    /**
     * Unregister all references to some controller from the map.
     *
     * @param mvclient A view, which is removed from the view set (if present).
     */
    public synchronized void unregister(MappedController mvclient)
    {
        Log.trace("unregister(" + mvclient + ")");
        MVRegistration toRemove = new MVRegistration(null, mvclient, null, null);

        for (Iterator entry = mapping.entrySet().iterator(); entry.hasNext();)
        {
            Map.Entry map = (Map.Entry) entry.next();
            Vector values = (Vector) map.getValue();

            for (Iterator target = values.iterator(); target.hasNext();)
            {
                MVRegistration reg = (MVRegistration) target.next();
                // Matches on controller alone, with null matching null, so every view element of
                // that controller is removed under every key.
                if ((reg.controller == null && mvclient == null)
                        || (reg.controller != null && reg.controller.equals(mvclient)))
                {
                    target.remove();
                }
            }

            // Emptied keys are dropped here too.
            if (values.isEmpty())
            {
                entry.remove();
            }
        }
    }


    /**
     * Exact lookup that goes through the four-argument overload, so the LDN is lower-cased, the
     * lock on this map is taken, and nothing is excluded.
     */
    public Action[] getHyperlinks(String ldn)
    {
        return getHyperlinks(ldn, MATCH_EQUALS, null, null);
    }


    /**
     * The four-argument overload calls this once it has lower-cased the key. Called directly, the
     * key must already be lower case to match, because register stores keys that way. It is not
     * synchronized itself, so the lock is held only when it is reached through that overload.
     */
    public Action[] getHyperlinks(String ldn, MappedController excludeMVClient, Object excludeViewElement)
    {
        Log.trace("getHyperlinks(" + ldn + ",,)");
        Set result = new TreeSet(actionsByName);
        // With no controller to exclude, the probe stays null and equalControllerAndElement(null)
        // is false, so every registration passes.
        MVRegistration exclude = excludeMVClient == null ? null : new MVRegistration(ldn, excludeMVClient,
                excludeViewElement, null);
        List values = mapping.get(ldn);
        Log.log(Log.MAX_LOG_LEVEL, values.size() + " elements for key " + ldn);
        for (Iterator i = values.iterator(); i.hasNext();)
        {
            MVRegistration reg = (MVRegistration) i.next();
            if (!reg.equalControllerAndElement(exclude))
            {
                // A registered action is returned as the same object on every lookup, after its
                // "LDN" value is set to the registered spelling.
                if (reg.exposeAction != null)
                {
                    reg.exposeAction.putValue("LDN", reg.originalLDN);
                    result.add(reg.exposeAction);
                }
                else
                {
                    // Without a stored action, the controller builds one from the lower-case key
                    // and the view element. A null result is logged and skipped.
                    Action exposeAction = reg.controller.getHyperlinkAction(reg.ldn, reg.viewElement);
                    if (exposeAction == null)
                    {
                        Log.logError("Registered view/view element failed to provide a hyperlink action.");
                        continue;
                    }

                    Object nameValue = exposeAction.getValue(Action.NAME);
                    String name = nameValue != null ? nameValue.toString() : null;
                    if (name == null || name.equals(""))
                    {
                        // Because the action-name is used as key inside the treeset, every action must have
                        // a non-null and non-empty name.
                        Log.logError("Nameless action provided to indexing service");
                        // Example: an unnamed action returned for key "node=a" is named "node=a".
                        exposeAction.putValue(Action.NAME, reg.ldn);
                    }

                    exposeAction.putValue("LDN", reg.originalLDN);
                    result.add(exposeAction);
                }
            }
        }

        // The array comes out sorted by action name with no null entries, since null actions never
        // reach the set.
        return (Action[]) result.toArray(new Action[result.size()]);
    }


    /**
     * Finds any registered actions by searching for substrings.
     *
     * @param ldnPart
     * @param matchRule
     * @param excludeMVClient
     * @param excludeViewElement
     * @return Array of actions
     */
    public synchronized Action[] getHyperlinks(String ldnPart, int matchRule, MappedController excludeMVClient,
            Object excludeViewElement)
    {
        // Rules outside 1 to 4 fail before any lookup.
        if (matchRule < MATCH_STARTS_WITH || matchRule > MATCH_EQUALS)
        {
            throw new IllegalArgumentException("Illegal match-rule");
        }

        // Lower-cases the pattern to match the stored keys. A null ldnPart fails here.
        ldnPart = ldnPart.toLowerCase();
        Log.trace("getHyperlinks(" + ldnPart + "," + matchRule + ",,)");

        // Exact matches go to the keyed lookup instead of scanning all keys.
        if (matchRule == MATCH_EQUALS)
        {
            return getHyperlinks(ldnPart, excludeMVClient, excludeViewElement);
        }

        Set result = new TreeSet(actionsByName);
        MVRegistration exclude = excludeMVClient == null ? null : new MVRegistration(ldnPart, excludeMVClient,
                excludeViewElement, null);

        // Scans every key. Example: with keys "net/node1" and "node2" and ldnPart "node",
        // STARTS_WITH matches only "node2", ENDS_WITH matches neither, and CONTAINS matches both.
        for (Iterator entry = mapping.entrySet().iterator(); entry.hasNext();)
        {
            Map.Entry map = (Map.Entry) entry.next();
            String key = (String) map.getKey();
            boolean matchFound = (matchRule == MATCH_ENDS_WITH && key.endsWith(ldnPart))
                    || (matchRule == MATCH_STARTS_WITH && key.startsWith(ldnPart))
                    || (matchRule == MATCH_CONTAINS && key.indexOf(ldnPart) != -1);
            Log.log(Log.MAX_LOG_LEVEL, matchFound + " " + ldnPart + "=[" + matchRule + "]=" + key);

            if (matchFound)
            {
                Vector values = (Vector) map.getValue();

                for (int i = 0; i < values.size(); i++)
                {
                    MVRegistration reg = (MVRegistration) values.get(i);

                    if (reg.exposeAction != null)
                    {
                        reg.exposeAction.putValue("LDN", reg.originalLDN);
                        result.add(reg.exposeAction);
                    }
                    else
                    {
                        // A null action from the controller is skipped without logging.
                        Action action = reg.controller.getHyperlinkAction(reg.ldn, reg.viewElement);
                        if (null != action)
                        {
                            action.putValue("LDN", reg.originalLDN);
                            result.add(action);
                        }
                    }
                }
            }
        }

        return (Action[]) result.toArray(new Action[result.size()]);
    }


    /**
     * Finds hyper-links for an LDN pattern that may have a '*' at its beginning and/or its end.
     *
     * @param ldn
     * @param excludeMVClient
     * @param excludeViewElement
     * @return Hyper-link actions.
     */
    protected Action[] getHyperlinksRE(String ldn, MappedController excludeMVClient, Object excludeViewElement)
    {
        String searchString = null;
        int matchRule = 0;
        // Derives the rule from the first two '*' positions. Examples: "abc" gives EQUALS with
        // "abc", "abc*" gives STARTS_WITH with "abc", "*abc" gives ENDS_WITH with "abc", and
        // "*abc*" gives CONTAINS with "abc".
        int posStar1 = ldn.indexOf("*");
        if (posStar1 == -1)
        {
            matchRule = MATCH_EQUALS;
        }
        else
        {
            int posStar2 = ldn.indexOf("*", posStar1 + 1);

            if (posStar1 == 0)
            {
                matchRule = MATCH_ENDS_WITH;
                // A lone "*" has no second star, so it stays ENDS_WITH with an empty search
                // string. Every key ends with "", so it lists all registrations.
                if (posStar2 == ldn.length() - 1)
                {
                    // The pattern begins and ends with an '*'.
                    matchRule = MATCH_CONTAINS;
                }
            }
            else if (posStar1 == ldn.length() - 1)
            {
                matchRule = MATCH_STARTS_WITH;
            }

            // A star anywhere else, as in "a*c", leaves the rule at 0.
            if (matchRule == 0)
            {
                throw new IllegalArgumentException("LDN may have '*' only at its beginning and/or its end");
            }
        }

        // Strips the stars that chose the rule. The case of the remaining text does not matter,
        // since the four-argument lookup lower-cases it.
        switch (matchRule)
        {
        case MATCH_STARTS_WITH:
            searchString = ldn.substring(0, ldn.length() - 1);
            break;

        case MATCH_ENDS_WITH:
            searchString = ldn.substring(1);
            break;

        case MATCH_CONTAINS:
            searchString = ldn.substring(1, ldn.length() - 1);
            break;

        case MATCH_EQUALS:
            searchString = ldn;
            break;
        }

        return getHyperlinks(searchString, matchRule, excludeMVClient, excludeViewElement);
    }


    /**
     * Returns a popup menu containing all hyper-links in the registry matching the given LDN part excluding the
     * element specified.
     *
     * @param popupLabel
     * @param ldnPart
     * @param matchRule
     * @param excludeMVClient
     * @param excludeViewElement
     * @return Popup menu of actions including separators
     */
    public JPopupMenu getPopupMenu(String popupLabel, String ldnPart, int matchRule, MappedController excludeMVClient,
            Object excludeViewElement)
    {
        // A matchRule outside 1 to 4 throws before any menu is built.
        Action[] hyperlinks = getHyperlinks(ldnPart, matchRule, excludeMVClient, excludeViewElement);
        return toPopupMenu(popupLabel, hyperlinks);
    }


    public JPopupMenu getPopupMenuRE(String popupLabel, String ldn, MappedController excludeMVClient,
            Object excludeViewElement)
    {
        // Same as getPopupMenu but driven by a '*' pattern, so a misplaced star throws
        // IllegalArgumentException.
        Action[] hyperlinks = getHyperlinksRE(ldn, excludeMVClient, excludeViewElement);
        return toPopupMenu(popupLabel, hyperlinks);
    }


    /**
     * Debug - print the registered keys of this ModelViewMap.
     *
     * @param debugStream Stream to dump info on, e.g. System.err or System.out
     */
    public void debugToString(PrintStream debugStream)
    {
        debugStream.println("ModelViewMap - Registered Keys");
        // Prints the lower-case keys, not the registered spellings.
        Set set = mapping.keySet();
        Iterator i = set.iterator();
        while (i.hasNext())
            debugStream.println("   " + i.next().toString());
    }


    public static JPopupMenu toPopupMenu(String label, Action[] actions)
    {
        // actions must not be null, since its length is logged first. A null entry becomes a
        // separator and any other entry a menu item bound to that action. Arrays from
        // getHyperlinks hold no nulls, so separators come only from arrays a caller assembles.
        Log.trace("toPopup(" + label + ", actions[" + actions.length + "])");
        JPopupMenu popup = new javax.swing.JPopupMenu(label);
        for (int i = 0; i < actions.length; i++)
        {
            if (actions[i] != null)
            {
                JMenuItem newItem = new JMenuItem();
                newItem.setAction(actions[i]);
                popup.add(newItem);
            }
            else
            {
                popup.addSeparator();
            }
        }
        return popup;
    }


    public static JMenu toJMenu(String label, Action[] actions)
    {
        // Same layout rules as toPopupMenu, but builds a JMenu whose text is the label.
        Log.trace("toJMenu(" + label + ", actions[" + actions.length + "])");
        JMenu menu = new JMenu(label);

        for (int i = 0; i < actions.length; i++)
        {
            if (actions[i] != null)
            {
                menu.add(new JMenuItem(actions[i]));
            }
            else
            {
                menu.addSeparator();
            }
        }

        return menu;
    }
}
