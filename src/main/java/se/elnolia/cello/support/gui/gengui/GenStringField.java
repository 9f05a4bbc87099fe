package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Extension of {@link EntryField}. 
 * Used if the type of a settable attribute is a String, String is not restricted.
 *
 *
 */
public class GenStringField extends EntryField
{
	/**
	 * Current value of this EntryField.
	 */
	protected String value = null;
	
	/**
	 * Input verifier
	 */
	private InputVerifier myVerifier =null;
	
	/**
	 * Used for Inputverification.
	 */
	private JTextField testTF = null;


	//Input verifier used on IsdnField.
	public static final InputVerifier isdnVerifier = new InputVerifier()
	{
		public boolean verify(JComponent input)
		{
			String text = ((JTextField)input).getText();
			boolean test = false;
			if (text.equals(""))
			{
				//It is allowed to set an empty string on ISDN.
				test=true;
			}else
			{
				// The length limit of 15 keeps any accepted text within the range of a long, so
				// the parse never overflows.
				if ((text.length()<=15) && (text.length() > 0))
				{
					try
					{
						// Long parsing rejects signs other than a leading minus, spaces and
						// letters, so only digit strings pass, for example "4670123" up to 15
						// digits; a leading "-" parses but fails the zero check only if it starts
						// with "0", so "-5" is accepted.
						new Long(text);
						if (!text.startsWith("0")){
							//An isdn number has to be longer than 0
							//and not start with zero.
							test=true;
						}
					}catch (NumberFormatException nfe){}
				}
			}
			return(test);
		}
	};
	//Input verifier used on IsdnField.	
	
	//Input verifier used on AddressInformationnField.
	public static final InputVerifier addressInformationVerifier = new InputVerifier(){
		
		private String possibleCharacters = "1234567890ABCabc*?";
		
		public boolean verify(JComponent input){
			
		
			String text = ((JTextField)input).getText();
			boolean test = false;
			
			if(text.equals("")){
				
				test=true;
				
			}else{
			
				// Length 1 to 37; longer text is refused even if every character is allowed.
				if((text.length() >= 1) && text.length() <= 37){
				
					// Every allowed character is a delimiter, so zero tokens means the text holds
					// only those characters; "12*A" passes, "12#" gives the token "#" and fails.
					StringTokenizer tokenizer = new StringTokenizer(text, possibleCharacters);
							
					if(tokenizer.countTokens() == 0)
					{
						test=true;
					}
	
				}	
			}						
			return(test);
		}
	};
	//Input verifier used on AddressInformationnField.
	
	//Input verifier used on timeField.	
	public static final InputVerifier timeVerifier = new InputVerifier()
	{
		// These fields are shared by every caller of this static verifier, so values from one
		// verify call stay visible to the next.
		private int hours=0;
		private int minutes=0;
		private int seconds=0;
		private boolean displaySeconds = false;
		
		public void displaySeconds(boolean b)
		{
			displaySeconds=b;
		}
		

		public boolean verify(JComponent input)
		{
			boolean test=false;
			String text = ((JTextField)input).getText();

			if (text.equals(""))
			{
				test=true;
			}else
			{
					// Empty parts are skipped by StringTokenizer, so "12::30" counts as two tokens
					// and passes as 12:30 when seconds are off.
					StringTokenizer tokenizer = new StringTokenizer(text,":");
					if (displaySeconds)
					{
						if (tokenizer.countTokens() == 3)
						{
							try
							{
								// Integer parsing accepts a leading minus, which the range test
								// below then rejects; "7:5" is accepted as 07:05.
								hours = (new Integer(tokenizer.nextToken())).intValue();
								minutes = (new Integer(tokenizer.nextToken())).intValue();
								seconds = (new Integer(tokenizer.nextToken())).intValue();
								if ((hours>=0)&&(hours<24)&&(minutes>=0)&&(minutes<60)&&(seconds>=0)&&(seconds<60))
								{
									test=true;
								}
							}catch(NumberFormatException nfe){}
						}
					}else
					{
						if (tokenizer.countTokens() == 2)
						{
							try
							{
								hours = (new Integer(tokenizer.nextToken())).intValue();
								minutes = (new Integer(tokenizer.nextToken())).intValue();
							

								if ((hours>=0)&&(hours<24)&&(minutes>=0)&&(minutes<60))
								{
									test=true;
								}
							}catch(NumberFormatException nfe){}

						}

					}
			}
			return(test);
		}
	};
	//Input verifier used on timeField.
	
	public static final InputVerifier UserLabelVerifier = new InputVerifier(){
		public boolean verify(JComponent input){
			JTextField sf = (JTextField)input;
			boolean result = true;
			String name = sf.getText();
			// Length is checked before characters, so an over-long name is refused without
			// scanning it.
			if(name.length() > 128){
				return false;
			}
			// Any one of these characters anywhere in the text refuses the whole label; empty text
			// is accepted.
			String nonValidCharacters = "'|^\u00a4";
			for(int i=0;i<name.length();i++){
				if(nonValidCharacters.indexOf(name.charAt(i)) != -1){
					result = false;
					break;
				}
			}
			return result;
		} 
	};
	/**
	 * Constructor (with the translations).
	 * @param translations    translation bundle
	 * @param tag             tag
	 * @param length          length of the entryfield.
	 */
	public GenStringField(String translations, String tag, Integer length)
	{
		super(translations, tag, length);
		Log.trace("");
		testTF = new JTextField();
	}
	
	/**
	 * Constructor (without translations).
	 * @param tag             tag
	 * @param length          length of the entryfield.
	 */
	public GenStringField(String tag, Integer length)
	{
		super(tag, length);
		Log.trace("GenStringField()");
		testTF = new JTextField();
	}
	
	/**
	 * Sets the value of this GenStringField.
	 * @param setValue the new String value.
	 * @return True if the value was set, false else.
	 */
	public boolean setValue(String setValue)
	{
		Log.trace("setValue()");
		// The candidate is verified on a separate hidden text field so a refused value never
		// appears in the visible field.
		testTF.setText(setValue);
		if ((null!=myVerifier)&&(!myVerifier.verify(testTF)))
		{
			// The hidden field is cleared on both paths so it never keeps the last candidate.
			testTF.setText("");
			return(false);
		}
		// Resets the colour in case an earlier faulty entry changed it.
		textField.setForeground(Color.black);
		textField.setText(setValue);
		value = setValue;
		faultyValueEntered=false;
		testTF.setText("");
		return (true);
	}
	
	/**
	 * Get value of this GenStringField.
	 * @return value String.
	 */
	public String getValue()
	{
		Log.trace("getValue()");
		return(value);
	}

	
	
	/**
	 * Check value of this GenStringField.
	 * @return true is value is within limits, otherwise it returns false.
	 */
	protected boolean isValidSyntax()
	{
		Log.trace("isValidSyntax()");
		if(myVerifier!=null)
		{
			// Checks the visible field's current text, not the stored value, so typed but unset
			// text is judged.
			return(myVerifier.verify(textField));
		}
		return(true);
	}
		
	/**
	 * Set an input Verifier to this Field.
	 * @param verifier the verifier set to this field.
	 */
	public void setInputVerifier(InputVerifier verifier)
	{
		myVerifier=verifier;
	}
		
	/**
	 * fills in value to the EntryField.
	 * @param text new value.
	 * @return  True if actionperformed is needed.
	 */

	public boolean fillInValue(String text)
	{
		Log.trace("fillInValue()");
		String newValue = text;
		// Returns true only when the text differs from the stored value; a null text after a null
		// value still reports a change.
		if (value != null)
		{
			if (value.equals(newValue))
			{
				return(false);
			}else
			{
				value = newValue;
				return(true);
			}
		}else
		{
			value = newValue;
			return(true);
		}		
	}

	/**
	 * Required by Abstract super class, always returns null.
	 */
	protected String getTag()
	{
		return(null);
	}



}
