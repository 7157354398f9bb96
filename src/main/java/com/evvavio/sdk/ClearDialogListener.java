/*
 * Click handler for a dialog that empties the StringBuilder it was built with, then dismisses the
 * dialog that was clicked.
 */
package com.evvavio.sdk;

import android.content.DialogInterface;

final class ClearDialogListener
  implements DialogInterface.OnClickListener
{
  private final StringBuilder textBuilder;

  ClearDialogListener(StringBuilder textBuilder)
  {
    this.textBuilder = textBuilder;
  }

  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.textBuilder.setLength(0);
    dialogInterface.dismiss();
  }
}
