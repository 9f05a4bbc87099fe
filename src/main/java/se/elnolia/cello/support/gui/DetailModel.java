package se.elnolia.cello.support.gui;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Table model showing the children of one view element as rows; column 0 holds the element itself
 * and the remaining columns hold its attributes, looked up by column name.
 */
class DetailModel extends AbstractTableModel implements ViewElementListener {

	private ResourceBundle resourceBundle;
	private Locale locale;
	private Vector columnNames = new Vector(20);
	private static final String FIRST_COLUMN_NAME = "VIEWELEMENT_NAME";
	private AbstractViewElement parentElement;
	private TopologyModel mgrPresentationModel;

	/**
	 * Creates a new DetailModel which listens to the rootElement in the given
	 * manager tree presentation model. NOTE: It also listens to sub elements
	 * that are PropertyElements.
	 */

	public DetailModel(TopologyModel mgrPresentationModel,
			ResourceBundle resourceBundle) {
		super();
		if (mgrPresentationModel == null) {
			throw new IllegalArgumentException("mgrPresentationModel==null");
		}
		this.mgrPresentationModel = mgrPresentationModel;
		setResourceBundle(resourceBundle);
		// The root starts with the model's standard attributes as columns, while a parent chosen
		// later gets its children's attributes instead.
		setColumnNames(mgrPresentationModel.getStandardAttributes());
		parentElement = (AbstractViewElement)mgrPresentationModel.getRoot();
		// Listens to the root, its property elements and its subordinates so that inserts, deletes
		// and updates below the root reach the table.
		parentElement.addViewElementListener(this);
		parentElement.addListenerToPropertyElements(this);
		parentElement.addListenerToSubordinates(this);
	}

	/**
	 * Sets the resource bundle that is used for localization of column headings.
	 * 
	 * @param resourceBundle
	 *            the resource bundle (can be null)
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Sets the locale that is used for localization.
	 * 
	 * @param locale
	 *            the new locale (can be null)
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Gets the locale that is used for localization.
	 * 
	 * @return the current locale (can be null)
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Returns the element at a specific place (row)
	 * 
	 * @param row
	 *            - the row/index of the element
	 * @return the element at given row
	 */

	public AbstractViewElement getElement(int row) {
		if (parentElement == null) {
			return null;
		}
		return parentElement.getChildAt(row);
	}

	/**
	 * Returns a number of table columns depending on selected presentation
	 * model.
	 */
	public int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * Returns a number of table rows.
	 */
	public int getRowCount() {
		return (parentElement == null) ? 0 : parentElement.getChildCount();
	}

	/**
	 * Returns the value in specific cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		AbstractViewElement elt = getElement(rowIndex);

		// the value is the element itself if its the first column
		// or if there is no element at the given row
		if (columnIndex == 0 || elt == null) {
			return elt;
		} else {
			// Column names are used directly as attribute keys, so columnNames must keep the same
			// order as the table columns.
			return elt.getAttributeValue((String) columnNames.get(columnIndex));
		}
	}

	/**
	 * Switches view element to a new parent. Current listeners on presentation
	 * sub elements are removed, and new sub elements listened on. Also, listen
	 * to the element as <code>ViewListener</code>.
	 */
	public void setParentElement(AbstractViewElement newParent) {
		if (newParent == null) {
			throw new IllegalArgumentException("newParent == null");
		}
		// Only the old parent and its direct children are unregistered here; new listeners are
		// then added on the new parent in the same way as in the constructor.
		if (parentElement != null) {
			parentElement.removeViewElementListener(this);
			AbstractViewElement[] children = parentElement.getChildren();
			for (int i = 0; i < children.length; i++) {
				children[i].removeViewElementListener(this);
			}
		}
		parentElement = newParent;
		parentElement.addViewElementListener(this);
		parentElement.addListenerToPropertyElements(this);
		parentElement.addListenerToSubordinates(this);
		setColumnNames(parentElement.getChildrenAttributes());
		// The structure change is fired later on the event thread, after the new columns are in
		// place.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableStructureChanged();
			}
		});
	}

	/**
	 * gets the parent element of the table model. Needed for example for
	 * finding out name of parent.
	 */

	public AbstractViewElement getParentElement() {
		return parentElement;
	}

	/**
	 * Remembers the new column names. The first column is always the view
	 * element name.
	 * 
	 * @param newColumnNames
	 *            list of new column names
	 */
	protected void setColumnNames(String[] newColumnNames) {
		Log.trace("setColumnNames");

		// The name column is always added first, so three names give four columns and null gives
		// one.
		int nrOfColumns = (newColumnNames != null ? newColumnNames.length + 1
				: 1);
		columnNames.ensureCapacity(nrOfColumns);
		// Clearing after ensureCapacity keeps the backing array, so the vector is refilled without
		// growing.
		columnNames.clear();
		columnNames.add(FIRST_COLUMN_NAME);

		// the rest of the columns are taken from the parameter newColumnNames
		for (int i = 0; i < nrOfColumns - 1; i++) {
			columnNames.add(newColumnNames[i]);
		}
	}

	/**
	 * Returns column names.
	 */
	public String getColumnName(int column) {
		String columnName = "";
		ResourceBundle bundle = null;

		if (column == 0) {
			// the name of column zero comes always from the resourcebundle
			// column zero is reserved for viewelement name
			columnName = FIRST_COLUMN_NAME;
			// Column 0 is localized with this model's own bundle; the other columns use the
			// presentation model's bundle, looked up again on every call.
			bundle = resourceBundle;
		} else if (column > 0 && column < columnNames.size()) {
			columnName = (String) columnNames.get(column);
			if (mgrPresentationModel.getResourceBundleBasename() != null) {
				if (locale == null) {
					bundle = GuilibResourceBundle.getBundle(mgrPresentationModel
							.getResourceBundleBasename(), this.getClass()
							.getClassLoader());
				} else {
					bundle = GuilibResourceBundle.getBundle(mgrPresentationModel
							.getResourceBundleBasename(), locale, this
							.getClass().getClassLoader());
				}
			}
		}

		if (bundle != null) {
			// ResourceBundle.getString throws MissingResourceException when a column name has no
			// entry in the bundle.
			columnName = bundle.getString(columnName);
		}
		return columnName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.support.gui.ViewElementListener#viewElementInserted(se.elnolia.cello.support.gui.ViewElementEvent)
	 */
	public void viewElementInserted(ViewElementEvent event) {
		if (event == null) {
			throw new IllegalArgumentException();
		}
		if (event.getPath().getLastPathComponent() == parentElement) {
			AbstractViewElement child = (AbstractViewElement) event
					.getChangedObject();
			if (child != null) {
				int indexOfElt = event.getIndex();
				if (child.childrenAreAllowed()) {
					// Elements that can have children are listed after the parent's property
					// elements, so the event index is shifted, e.g. index 2 with 3 property
					// elements gives row 5.
					indexOfElt += parentElement.getPropertyElementCount();
				}
				fireTableRowsInserted(indexOfElt, indexOfElt);
				child.addViewElementListener(this);
			}
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.support.gui.ViewElementListener#viewElementDeleted(se.elnolia.cello.support.gui.ViewElementEvent)
	 */
	public void viewElementDeleted(ViewElementEvent event) {
		if (event == null) {
			throw new IllegalArgumentException();
		}
		if (event.getPath().getLastPathComponent() == parentElement) {
			AbstractViewElement child = (AbstractViewElement) event
					.getChangedObject();
			if (child != null) {
				int indexOfElt = event.getIndex();
				if (child.childrenAreAllowed()) {
					indexOfElt += parentElement.getPropertyElementCount();
				}
				// The listener is removed before the table is told about the deletion.
				child.removeViewElementListener(this);
				fireTableRowsDeleted(indexOfElt, indexOfElt);
			}
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.support.gui.ViewElementListener#viewElementUpdated(se.elnolia.cello.support.gui.ViewElementEvent)
	 */
	public void viewElementUpdated(ViewElementEvent event) {
		if (event == null) {
			throw new IllegalArgumentException();
		}

		TreePath parentPathFromEvent = event.getPath();

		// An event without a path is taken to refer to the presentation model's root.
		AbstractViewElement parentObjectFromEvent = (AbstractViewElement) (parentPathFromEvent == null ? mgrPresentationModel
				.getRoot()
				: parentPathFromEvent.getLastPathComponent());

		if (parentObjectFromEvent == parentElement) {
			AbstractViewElement child = (AbstractViewElement) event
					.getChangedObject();
			if (child != null) {
				int indexOfElt = event.getIndex();
				if (child.childrenAreAllowed()) {
					indexOfElt += parentElement.getPropertyElementCount();
				}
				fireTableRowsUpdated(indexOfElt, indexOfElt);
			}
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.support.gui.ViewElementListener#viewElementStructureChanged(se.elnolia.cello.support.gui.ViewElementEvent)
	 */
	public void viewElementStructureChanged(ViewElementEvent event) {
		if (event == null) {
			throw new IllegalArgumentException();
		}

		TreePath parentPathFromEvent = event.getPath();

		AbstractViewElement parentObjectFromEvent = (AbstractViewElement) (parentPathFromEvent == null ? mgrPresentationModel
				.getRoot()
				: parentPathFromEvent.getLastPathComponent());

		// Only structure changes of the currently shown parent rebuild the table.
		if (parentObjectFromEvent == parentElement) {
			fireTableStructureChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.support.gui.ViewElementListener#viewElementChildrenLoaded(se.elnolia.cello.support.gui.ViewElementEvent)
	 */

	public void viewElementChildrenLoaded(ViewElementEvent event) {
		// Nothing to do
	}

	/**
	 * nullifies the references in the model
	 */
	public void cleanup() {
		// Drops the column names and the references to the parent element and the presentation
		// model so that neither is kept alive by this table model.
		Log.logNotify("entering cleanup of tablemodel");
		columnNames.clear();
		if (parentElement != null) {
			Log.logNotify(" nullifying the parentElement");
			parentElement.removeViewElementListener(this);
			parentElement = null;
		}

		if (mgrPresentationModel != null) {
			Log.logNotify(" nullifying the mgrPresentationModel");
			mgrPresentationModel = null;
		}
	}
} //end class DetailModel
