/*
 * Shows a numeric keypad for entering an item's quantity, weight or money amount, and hands the
 * typed value back to the parent through the fragment manager's result API. The host calls setData
 * and setParameters before the view is created; onCreateView then runs setupKeypad, which fills
 * the header, picks the layout for the mode and wires every key. In quantity mode with
 * case-and-unit entry, digits go into whichever of two fields isCase points at, and setFieldQty
 * recomputes the combined total into the main input after each change. The Done key parses that
 * main input, stores it in the item field matching the mode, publishes it under the key "KEYPAD"
 * and hides the fragment.
 */
package com.nortevik.delivery.fragments;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentKeypadBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.Locale;

public class KeypadFragment extends Fragment {

    /**
     * Which field of the case/unit pair receives key presses: true for cases, false for units.
     * setupKeypad resets it to true, and the two field click listeners switch it.
     */
    private boolean isCase = true;

    /**
     * Chooses the layout in setupKeypad and which Struct_ItemKeypad field the Done key writes:
     * quantity, weight or price.
     */
    public enum Mode {
        QUANTITY,
        WEIGHT,
        MONEY
    }

    /**
     * Holds the item being edited; quantity is a decimal count of cases whose fractional part is a
     * share of one pack of packSize units.
     */
    public static class Struct_ItemKeypad {
        public int cItemId = 0;
        public double quantity = 0;
        public double qtyRequest = 0;
        public int packSize = 0;
        public String itemCode = "";
        public String itemName = "";
        public double weight = 0;
        public double price = 0;

        /**
         * Whole cases, truncated toward zero: 2.5 gives 2.
         */
        public int getQtyCases() {
            return (int) quantity;
        }

        /**
         * Fractional part of quantity times packSize, rounded: quantity 2.5 with packSize 12 gives
         * round(0.5 * 12) = 6 units; with packSize 0 it gives 0.
         */
        public int getQtyUnits() {
            double qty = quantity - (int) quantity;
            return (int) Math.round(qty * packSize);
        }

    }

    /**
     * Resolved in onCreateView and applied by selectionInput, so that method only shows the
     * intended colours once the view has been created.
     */
    int whiteColor, lightGreyColor;
    FragmentKeypadBinding binding;
    /**
     * Set only by setData; if the host skips that call it stays null, and setupKeypad hides the
     * fragment at once.
     */
    Struct_ItemKeypad item;
    private Mode modeOfUse = Mode.QUANTITY;
    public boolean hasDecimal = true;
    /**
     * Requested by the host, but setupKeypad narrows it to items whose packSize exceeds 1, and the
     * narrowed value is kept for every later call.
     */
    public boolean hasCaseAndUnits = false;
    /**
     * Empty or null means the header shows the item's code, name and requested quantity instead.
     */
    public String titleCustom = "";

    public KeypadFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The colours must be read before setupKeypad, because selectionInput, called from it,
        // applies them.
        binding = FragmentKeypadBinding.inflate(inflater, container, false);
        whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        lightGreyColor = ResourcesCompat.getColor(getResources(), R.color.mainLightGreyNortevik, null);
        setupKeypad();
        return binding.getRoot();
    }

    /**
     * Replaces the item with a new one, so weight and price restart at 0 and only the field
     * matching the mode changes on Done. It must run before the view is created for the values to
     * show.
     */
    public void setData(double qty, double qtyRequest, int packsize, String itemcode, String itemName) {
        item = new Struct_ItemKeypad();
        item.quantity = qty;
        item.packSize = packsize;
        item.itemCode = itemcode;
        item.itemName = itemName;
        item.qtyRequest = qtyRequest;
    }

    /**
     * Takes effect at the next setupKeypad, which runs from onCreateView.
     */
    public void setParameters (Mode modeuse, boolean hasDecimals, boolean hasCaseUnits, String title) {
        modeOfUse = modeuse;
        hasDecimal = hasDecimals;
        hasCaseAndUnits = hasCaseUnits;
        titleCustom = title;
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void setupKeypad() {

        // Without data there is nothing to edit, so the keypad hides itself and no key listeners
        // are attached.
        if (item == null) {
            actionBack();
            return;
        }

        isCase = true;
        // A pack of 0 or 1 has no units to split, so single-field entry is used; this also keeps
        // the divisor in setFieldQty above 1.
        hasCaseAndUnits = hasCaseAndUnits && item.packSize > 1;

        if (titleCustom == null || titleCustom.isEmpty()) {
            binding.itemCodeKeyword.setText(item.itemCode);
            binding.itemNameKeyword.setText(item.itemName);
            binding.itemQtyKeyword.setText(String.format(Locale.getDefault(), getString(R.string.qtyString) + " %s", FormatConvert.formatQty(item.qtyRequest)));
        }
        else {
            binding.itemCodeKeyword.setText(titleCustom);
            binding.itemNameKeyword.setText("");
            binding.itemQtyKeyword.setText("");
        }

        // Weight and money use the single field with the point key enabled, starting empty rather
        // than from the item's quantity.
        if (modeOfUse.equals(Mode.WEIGHT)) {
            binding.layoutUnits.setVisibility(View.GONE);
            binding.t9KeyPoint.setEnabled(true);
            binding.inputValue.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_weight, null),null, null ,null);
            binding.inputValue.setText("");
        }
        else if (modeOfUse.equals(Mode.MONEY)) {
            binding.layoutUnits.setVisibility(View.GONE);
            binding.t9KeyPoint.setEnabled(true);
            binding.inputValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, null ,null);
            binding.inputValue.setText("");
        }
        else {
            // The point key is disabled in split mode, so cases and units stay whole numbers from
            // the keypad. Both fields are filled from the item's quantity, and setFieldQty with an
            // empty code then writes their total into the main input without appending anything.
            if (hasCaseAndUnits) {
                binding.layoutUnits.setVisibility(View.VISIBLE);
                selectionInput(true);
                binding.t9KeyPoint.setEnabled(false);
                binding.inputValueCase.setText(item.getQtyCases() != 0 ? String.valueOf(item.getQtyCases()) : "");
                binding.inputValueUnit.setText(item.getQtyUnits() != 0 ? String.valueOf(item.getQtyUnits()) : "");
                setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize, "");
            }
            else {
                binding.t9KeyPoint.setEnabled(hasDecimal);
                binding.layoutUnits.setVisibility(View.GONE);
                // A zero quantity shows as empty, so the first digit typed starts a fresh value.
                binding.inputValue.setText(item.quantity != 0 ? FormatConvert.formatQty(item.quantity) : "");
            }
            binding.inputValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }


        // Each digit key appends its character through setFieldQty, which routes it to the active
        // field.
        binding.t9Key1.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize, "1"));
        binding.t9Key2.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"2"));
        binding.t9Key3.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"3"));
        binding.t9Key4.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"4"));
        binding.t9Key5.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"5"));
        binding.t9Key6.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"6"));
        binding.t9Key7.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"7"));
        binding.t9Key8.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"8"));
        binding.t9Key9.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"9"));
        binding.t9Key0.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"0"));

        binding.t9KeyPoint.setOnClickListener(v -> setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"."));
        // Tapping the keyboard view closes the keypad without sending a result.
        binding.keyboard.setOnClickListener(v -> actionBack());

        // Tapping a field makes it the target for later digits; the bar hint marks only the active
        // field.
        binding.inputValueCase.setOnClickListener(v -> {
            binding.inputValueCase.setHint("|");
            binding.inputValueUnit.setHint("");
            isCase = true;
            selectionInput(true);
        });

        binding.inputValueUnit.setOnClickListener(v -> {
            binding.inputValueUnit.setHint("|");
            binding.inputValueCase.setHint("");
            isCase = false;
            selectionInput(false);
        });

        // Clear empties the active field; if it was already empty the keypad is also hidden, and
        // the field is reset either way. The final setFieldQty call refreshes the total, and in
        // single-field mode it appends nothing.
        binding.t9KeyClear.setOnClickListener(v -> {
            if (hasCaseAndUnits && modeOfUse.equals(Mode.QUANTITY)) {
                if (isCase) {
                    if (binding.inputValueCase.getText().toString().equals("")) {
                        actionBack();
                    }
                    binding.inputValueCase.setText("");
                    binding.inputValueCase.setHint("|");
                } else {
                    if (binding.inputValueUnit.getText().toString().equals("")) {
                        actionBack();
                    }
                    binding.inputValueUnit.setText("");
                    binding.inputValueUnit.setHint("|");
                }
            } else {
                if (binding.inputValue.getText().toString().equals("")) {
                    actionBack();
                }
                binding.inputValue.setText("");
                binding.inputValue.setHint("|");
            }
            setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"");
        });

        // In split mode the main input already holds the combined total from setFieldQty, so one
        // parse covers both kinds of entry.
        binding.t9KeyDone.setOnClickListener(v -> {
            AppMgr.disableView(binding.t9KeyDone);
            String temp = String.valueOf(binding.inputValue.getText()).trim();
            // An empty value, or one starting with a point, closes the keypad and no result is
            // sent.
            if (temp.equals("") || temp.indexOf(".") == 0) {
                actionBack();
                return;
            }
            // The value is parsed as a double, so the value sent back keeps the typed precision.
            final double qty = Double.parseDouble(temp);
            if (modeOfUse.equals(Mode.QUANTITY)) {
                item.quantity = qty;
            } else if (modeOfUse.equals(Mode.WEIGHT)) {
                item.weight = qty;
            } else if (modeOfUse.equals(Mode.MONEY)) {
                item.price = qty;
            }
            returnResult(item);
        });


        // Backspace drops the last character of the active field. In split mode the total is then
        // recomputed; in single mode only the text is shortened, so "0." becomes "0".
        binding.t9KeyBackspace.setOnClickListener(v -> {
            if (hasCaseAndUnits && modeOfUse.equals(Mode.QUANTITY)) {
                if (isCase) {
                    String valCase = String.valueOf(binding.inputValueCase.getText()).trim();
                    if (valCase.length() > 0) {
                        valCase = valCase.substring(0, valCase.length() - 1);
                    }
                    binding.inputValueCase.setText(valCase);
                } else {
                    String valUnit = String.valueOf(binding.inputValueUnit.getText()).trim();
                    if (valUnit.length() > 0) {
                        valUnit = valUnit.substring(0, valUnit.length() - 1);
                    }
                    binding.inputValueUnit.setText(valUnit);
                }
                setFieldQty(binding.inputValueCase, binding.inputValueUnit, binding.inputValue, item.packSize,"");
            } else {
                String temp = String.valueOf(binding.inputValue.getText()).trim();
                if (temp.length() > 0) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                binding.inputValue.setText(temp);
            }
        });

    }

    /**
     * Appends code to the active field and, in split mode, recomputes the main input as cases plus
     * units over factor; an empty code only refreshes the total. A second point in the same field
     * is ignored.
     */
    @SuppressLint("SetTextI18n")
    public void setFieldQty(EditText inputcase, EditText inputunit, TextView inputqty, int factor, String code) {
        if (hasCaseAndUnits && modeOfUse.equals(Mode.QUANTITY)) {
            if (isCase) {
                if (code.equals(".") && inputcase.getText().toString().contains(".")) {
                    // nothing
                }
                else {
                    inputcase.setText(inputcase.getText().toString().concat(code));
                }
            } else {
                if (code.equals(".") && inputunit.getText().toString().contains(".")) {
                    // nothing
                } else {
                    inputunit.setText(inputunit.getText().toString().concat(code));
                }
            }

            // An empty field counts as 0, since parseFloat would fail on it; a value starting with
            // a point is also treated as 0.
            String temp = String.valueOf(inputcase.getText()).trim();
            if (temp.equals("") || temp.indexOf(".") == 0) {
                temp = "0";
            }
            final float temp_q = Float.parseFloat(temp);

            temp = String.valueOf(inputunit.getText()).trim();
            if (temp.equals("") || temp.indexOf(".") == 0) {
                temp = "0";
            }
            final float temp_u = Float.parseFloat(temp);

            // cases plus rounded units as a fraction of the pack
            final float result = temp_q + (float) Math.round(temp_u) / factor;
            inputqty.setText(FormatConvert.formatQty(result));
        } else {
            if (code.equals(".") && inputqty.getText().toString().contains(".")) {
                // nothing
            }
            else {
                // A point typed into an empty field becomes "0.", so the Done key, which rejects a
                // leading point, can parse the value.
                if (inputqty.getText().length() == 0 && code.equals(".")) {
                    inputqty.setText(inputqty.getText().toString().concat("0."));
                } else {
                    inputqty.setText(inputqty.getText().toString().concat(code));
                }
            }
        }
    }

    /**
     * Highlights the active field of the pair with a light grey box and white text, and dims the
     * other with a white box and grey text; true marks the cases field.
     */
    public void selectionInput(boolean iscase) {
        if (iscase) {
            binding.inputCases.setBackgroundResource(R.drawable.rounded_keyboard_light_grey);
            binding.labelCases.setTextColor(whiteColor);
            binding.inputValueCase.setTextColor(whiteColor);
            binding.inputValueCase.setBackgroundTintList(ColorStateList.valueOf(lightGreyColor));
            binding.inputValueCase.setHintTextColor(whiteColor);
        }
        else {
            binding.inputCases.setBackgroundResource(R.drawable.rounded_keyboard_white);
            binding.labelCases.setTextColor(lightGreyColor);
            binding.inputValueCase.setTextColor(lightGreyColor);
            binding.inputValueCase.setBackgroundTintList(ColorStateList.valueOf(whiteColor));
            binding.inputValueCase.setHintTextColor(lightGreyColor);
        }
        if (iscase) {
            binding.inputUnits.setBackgroundResource(R.drawable.rounded_keyboard_white);
            binding.labelUnits.setTextColor(lightGreyColor);
            binding.inputValueUnit.setTextColor(lightGreyColor);
            binding.inputValueUnit.setBackgroundTintList(ColorStateList.valueOf(whiteColor));
            binding.inputValueUnit.setHintTextColor(lightGreyColor);
        }
        else {
            binding.inputUnits.setBackgroundResource(R.drawable.rounded_keyboard_light_grey);
            binding.labelUnits.setTextColor(whiteColor);
            binding.inputValueUnit.setTextColor(whiteColor);
            binding.inputValueUnit.setBackgroundTintList(ColorStateList.valueOf(lightGreyColor));
            binding.inputValueUnit.setHintTextColor(whiteColor);
        }
    }

    /**
     * All three values go into the bundle whatever the mode; the two that were not typed carry
     * what the item already held, which is 0 after setData.
     */
    private void returnResult(Struct_ItemKeypad item_btn_in) {
        Bundle result = new Bundle();
        result.putDouble("quantity", item_btn_in.quantity);
        result.putDouble("weight", item_btn_in.weight);
        result.putDouble("money", item_btn_in.price);

        // The result is delivered through the parent fragment manager under "KEYPAD", so the host
        // must register its listener there with that key.
        getParentFragmentManager().setFragmentResult("KEYPAD", result);
        actionBack();
    }

    /**
     * Hides the fragment rather than removing it, so it stays attached to its manager and keeps
     * its view and listeners.
     */
    private void actionBack() {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commit();
    }

}
