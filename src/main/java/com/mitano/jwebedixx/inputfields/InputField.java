package com.mitano.jwebedixx.inputfields;

import javax.swing.JPanel;

/**
 * Base of every form field panel. isSubmittable decides whether getValue is sent with the form.
 */
public
abstract class InputField extends JPanel {

   private String inputName;

   /**
    * Instantiates a new input field with the given name.
    *
    * @param n The name.
    */
   public InputField(String n)
   {
      inputName = n;
   }

   /**
    * Instantiates a new input field.
    *
    */
   public InputField()
   {
      // With this constructor getInputName always returns null.
      inputName = null;
   }

   /**
    * Gets the name of this input field.
    *
    * @return The name of the input field.
    */
   public final String getInputName()
   {
      return inputName;
   }

   /**
    * Returns the value entered into this field.
    *
    * @return Returns the value.
    */
   public abstract String getValue();

   
   /**
    * Returns the true, if the Input should be submitted, false if not.
    *
    * @return true or false
    */
   public abstract boolean isSubmittable();
   /**
    * Sets the value of this field.
    *
    * @param value The new value.
    */
   public abstract void setValue(String value);

   /**
    * Resets this input field.
    */
   public abstract void reset();
}
