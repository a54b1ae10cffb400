/*
 * Collects typed references to the twenty-six named views of the recorddetail_fragment layout
 * under a ConstraintLayout root. These are TextViews for the amount, charge, status, type, record
 * id and the date, bank code, account and msisdn values of both the pay and rec sides, plus titles
 * and four LinearLayout containers. inflate creates the layout and hands its root to bind, which
 * resolves each id in a fixed order and builds the holder only when every lookup succeeds. Callers
 * fill and show these views through the public final fields, since nothing here sets text or
 * visibility.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class RecordDetailFragmentBinding {
  /**
   * This is the root passed to bind, and it must be a ConstraintLayout because bind casts it.
   */
  private final ConstraintLayout rootView;

  /**
   * Each field is paired with one id looked up in bind, e.g. Handlingfeetitle with
   * R.id.Handling_fee_title and inputNumber with R.id.input_number; a field and its id must change
   * together.
   */
  public final TextView Handlingfeetitle;

  public final TextView amount;

  public final TextView charge;

  /**
   * The LinearLayout containers (input_number, output_number, passbooknoteLayout and top) are held
   * as whole groups, and bind only checks that each one exists.
   */
  public final LinearLayout inputNumber;

  public final TextView ouputMoneyTimeTitle;

  public final TextView ouputNumberTitle;

  public final TextView outputMoneyAccountTitle;

  public final LinearLayout outputNumber;

  public final TextView passbookNotesTilte;

  public final TextView passbooknote;

  public final LinearLayout passbooknoteLayout;

  /**
   * The pay fields (bankcode, bindingAccount, date and msisdn) mirror the rec fields further down,
   * with one TextView per id pair such as pay_date and rec_date.
   */
  public final TextView payBankcode;

  public final TextView payBindingAccount;

  public final TextView payDate;

  public final TextView payMsisdn;

  public final TextView ransactionNumberTitle;

  public final TextView recBankcode;

  public final TextView recBindingAccount;

  public final TextView recDate;

  public final TextView recMsisdn;

  public final TextView recordId;

  public final TextView status;

  public final LinearLayout top;

  public final TextView transdisplay;

  public final TextView type;

  public final TextView wordsToOtherTitle;

  /**
   * The constructor is private, so instances come only from bind once all twenty-six views are
   * known to be non-null; as a result, no field of a built holder is null.
   */
  private RecordDetailFragmentBinding(ConstraintLayout rootView,
      TextView Handlingfeetitle, TextView amount, TextView charge,
      LinearLayout inputNumber, TextView ouputMoneyTimeTitle,
      TextView ouputNumberTitle, TextView outputMoneyAccountTitle,
      LinearLayout outputNumber, TextView passbookNotesTilte,
      TextView passbooknote, LinearLayout passbooknoteLayout,
      TextView payBankcode, TextView payBindingAccount,
      TextView payDate, TextView payMsisdn,
      TextView ransactionNumberTitle, TextView recBankcode,
      TextView recBindingAccount, TextView recDate, TextView recMsisdn,
      TextView recordId, TextView status, LinearLayout top,
      TextView transdisplay, TextView type,
      TextView wordsToOtherTitle) {
    this.rootView = rootView;
    this.Handlingfeetitle = Handlingfeetitle;
    this.amount = amount;
    this.charge = charge;
    this.inputNumber = inputNumber;
    this.ouputMoneyTimeTitle = ouputMoneyTimeTitle;
    this.ouputNumberTitle = ouputNumberTitle;
    this.outputMoneyAccountTitle = outputMoneyAccountTitle;
    this.outputNumber = outputNumber;
    this.passbookNotesTilte = passbookNotesTilte;
    this.passbooknote = passbooknote;
    this.passbooknoteLayout = passbooknoteLayout;
    this.payBankcode = payBankcode;
    this.payBindingAccount = payBindingAccount;
    this.payDate = payDate;
    this.payMsisdn = payMsisdn;
    this.ransactionNumberTitle = ransactionNumberTitle;
    this.recBankcode = recBankcode;
    this.recBindingAccount = recBindingAccount;
    this.recDate = recDate;
    this.recMsisdn = recMsisdn;
    this.recordId = recordId;
    this.status = status;
    this.top = top;
    this.transdisplay = transdisplay;
    this.type = type;
    this.wordsToOtherTitle = wordsToOtherTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so a caller can add or return the whole
   * tree.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the recorddetail_fragment view tree and binds it in one call.
   */
  public static RecordDetailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root rather than parent while parent's
    // layout parameters still apply, and bind relies on getting that root.
    View root = inflater.inflate(R.layout.recorddetail_fragment, parent, false);
    // When attaching is requested, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also take a root that was inflated elsewhere, as long as it is a ConstraintLayout
   * that contains all twenty-six ids. The order of the lookups decides which id an error names.
   */
  public static RecordDetailFragmentBinding bind(View rootView) {
    // The lookups follow the ids sorted by name, with the capitalised Handling_fee_title first, so
    // an error always reports the missing id that sorts earliest. i is reassigned before every
    // lookup, so on failure it holds that id and the nested ifs drop straight to the exception.
    int i = R.id.Handling_fee_title;
    TextView Handlingfeetitle = ViewBindings.findChildViewById(rootView, i);
    if (Handlingfeetitle != null) {
      i = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, i);
      if (amount != null) {
        i = R.id.charge;
        TextView charge = ViewBindings.findChildViewById(rootView, i);
        if (charge != null) {
          i = R.id.input_number;
          LinearLayout inputNumber = ViewBindings.findChildViewById(rootView, i);
          if (inputNumber != null) {
            i = R.id.ouput_money_time_title;
            TextView ouputMoneyTimeTitle = ViewBindings.findChildViewById(rootView, i);
            if (ouputMoneyTimeTitle != null) {
              i = R.id.ouput_number_title;
              TextView ouputNumberTitle = ViewBindings.findChildViewById(rootView, i);
              if (ouputNumberTitle != null) {
                i = R.id.output_money_account_title;
                TextView outputMoneyAccountTitle = ViewBindings.findChildViewById(rootView, i);
                if (outputMoneyAccountTitle != null) {
                  i = R.id.output_number;
                  LinearLayout outputNumber = ViewBindings.findChildViewById(rootView, i);
                  if (outputNumber != null) {
                    i = R.id.passbook_notes_tilte;
                    TextView passbookNotesTilte = ViewBindings.findChildViewById(rootView, i);
                    if (passbookNotesTilte != null) {
                      i = R.id.passbooknote;
                      TextView passbooknote = ViewBindings.findChildViewById(rootView, i);
                      if (passbooknote != null) {
                        i = R.id.passbooknoteLayout;
                        LinearLayout passbooknoteLayout = ViewBindings.findChildViewById(rootView, i);
                        if (passbooknoteLayout != null) {
                          // From here the four pay_ ids are checked, then ransaction_number_Title,
                          // then the four rec_ ids in the same order: bankcode, bindingAccount,
                          // date and msisdn.
                          i = R.id.pay_bankcode;
                          TextView payBankcode = ViewBindings.findChildViewById(rootView, i);
                          if (payBankcode != null) {
                            i = R.id.pay_bindingAccount;
                            TextView payBindingAccount = ViewBindings.findChildViewById(rootView, i);
                            if (payBindingAccount != null) {
                              i = R.id.pay_date;
                              TextView payDate = ViewBindings.findChildViewById(rootView, i);
                              if (payDate != null) {
                                i = R.id.pay_msisdn;
                                TextView payMsisdn = ViewBindings.findChildViewById(rootView, i);
                                if (payMsisdn != null) {
                                  i = R.id.ransaction_number_Title;
                                  TextView ransactionNumberTitle = ViewBindings.findChildViewById(rootView, i);
                                  if (ransactionNumberTitle != null) {
                                    i = R.id.rec_bankcode;
                                    TextView recBankcode = ViewBindings.findChildViewById(rootView, i);
                                    if (recBankcode != null) {
                                      i = R.id.rec_bindingAccount;
                                      TextView recBindingAccount = ViewBindings.findChildViewById(rootView, i);
                                      if (recBindingAccount != null) {
                                        i = R.id.rec_date;
                                        TextView recDate = ViewBindings.findChildViewById(rootView, i);
                                        if (recDate != null) {
                                          i = R.id.rec_msisdn;
                                          TextView recMsisdn = ViewBindings.findChildViewById(rootView, i);
                                          if (recMsisdn != null) {
                                            i = R.id.record_id;
                                            TextView recordId = ViewBindings.findChildViewById(rootView, i);
                                            if (recordId != null) {
                                              i = R.id.status;
                                              TextView status = ViewBindings.findChildViewById(rootView, i);
                                              if (status != null) {
                                                i = R.id.top;
                                                LinearLayout top = ViewBindings.findChildViewById(rootView, i);
                                                if (top != null) {
                                                  i = R.id.transdisplay;
                                                  TextView transdisplay = ViewBindings.findChildViewById(rootView, i);
                                                  if (transdisplay != null) {
                                                    i = R.id.type;
                                                    TextView type = ViewBindings.findChildViewById(rootView, i);
                                                    if (type != null) {
                                                      i = R.id.words_to_other_title;
                                                      TextView wordsToOtherTitle = ViewBindings.findChildViewById(rootView, i);
                                                      if (wordsToOtherTitle != null) {
                                                        // This line is reached only after all twenty-six
                                                        // checks pass. The arguments must stay in the
                                                        // constructor's parameter order, and because most of
                                                        // them are TextViews, a swapped pair would still
                                                        // compile.
                                                        return new RecordDetailFragmentBinding((ConstraintLayout) rootView,
                                                            Handlingfeetitle, amount, charge,
                                                            inputNumber, ouputMoneyTimeTitle,
                                                            ouputNumberTitle, outputMoneyAccountTitle,
                                                            outputNumber, passbookNotesTilte,
                                                            passbooknote, passbooknoteLayout,
                                                            payBankcode, payBindingAccount, payDate,
                                                            payMsisdn, ransactionNumberTitle,
                                                            recBankcode, recBindingAccount, recDate,
                                                            recMsisdn, recordId, status, top,
                                                            transdisplay, type, wordsToOtherTitle);
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, a root that has every view except status resolves the first twenty-one lookups,
    // sets i to R.id.status, skips top, transdisplay, type and words_to_other_title, and throws
    // with the resource name of status.
    String missingId = rootView.getResources().getResourceName(i);
    // A missing view is reported by throwing, not by returning null, so bind and inflate never
    // hand back a partial holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
