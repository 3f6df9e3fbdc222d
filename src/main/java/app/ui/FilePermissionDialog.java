/*
 * Edits a file's permissions through checkboxes built from an ls-style mode string such as
 * "drwxr-x--x". The constructor registers itself as change listener on every mode box before
 * checking any box. Because of that order, onCheckedChanged builds both permBits and the edited
 * mode characters, and the value reached is stored as initialBits. Each later toggle adds or
 * subtracts that box's weight, rewrites one character, and refreshes the preview. On confirm, a
 * chmod command with the new number goes to ShellHolder.shell only if the number differs from
 * initialBits; otherwise, or on cancel, the dialog just closes.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj888.top.R;

import app.adb.AppUtils;
import app.adb.ShellHolder;

public final class FilePermissionDialog extends PopupDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final String filePath;
    public final String modeString;
    /**
     * Mutable copy of modeString, edited in place as boxes change. Index 0 is the type character
     * and indexes 1 to 9 are three rwx triples.
     */
    public final char[] modeChars;
    /**
     * permBits as it stood right after the constructor checked the boxes. onClick compares against
     * it so it skips a chmod that would change nothing.
     */
    public final int initialBits;

    // Mode digits are summed in decimal so that the number reads as the octal chmod mode
    public int permBits = 0;
    public final CheckBox allReadBox;
    public final CheckBox allWriteBox;
    public final CheckBox allExecuteBox;
    public final CheckBox userReadBox;
    public final CheckBox userWriteBox;
    public final CheckBox userExecuteBox;
    public final CheckBox otherReadBox;
    public final CheckBox otherWriteBox;
    public final CheckBox otherExecuteBox;
    public final CheckBox setUidBox;
    public final CheckBox setGidBox;
    public final CheckBox stickyBox;
    /**
     * Shown only for directories. When it is checked, onClick adds -R to the chmod command.
     */
    public final CheckBox recursiveBox;
    public final TextView previewText;

    public FilePermissionDialog(Activity activity, Context context, String filePath, String modeString) {
        super(activity, context);
        setContentView(R.layout.dialog_file_permis);

        this.filePath = filePath;
        this.modeString = modeString;
        // The string must hold at least ten characters, or the index reads below throw
        // ArrayIndexOutOfBoundsException.
        this.modeChars = modeString.toCharArray();
        this.allReadBox = (CheckBox) this.findViewById(R.id.v_all_r);
        this.allWriteBox = (CheckBox) this.findViewById(R.id.v_all_w);
        this.allExecuteBox = (CheckBox) this.findViewById(R.id.v_all_x);
        this.userReadBox = (CheckBox) this.findViewById(R.id.v_user_r);
        this.userWriteBox = (CheckBox) this.findViewById(R.id.v_user_w);
        this.userExecuteBox = (CheckBox) this.findViewById(R.id.v_user_x);
        this.otherReadBox = (CheckBox) this.findViewById(R.id.v_other_r);
        this.otherWriteBox = (CheckBox) this.findViewById(R.id.v_other_w);
        this.otherExecuteBox = (CheckBox) this.findViewById(R.id.v_other_x);
        this.setUidBox = (CheckBox) this.findViewById(R.id.v_ts_uid);
        this.setGidBox = (CheckBox) this.findViewById(R.id.v_ts_gid);
        this.stickyBox = (CheckBox) this.findViewById(R.id.v_ts_zz);
        this.recursiveBox = (CheckBox) this.findViewById(R.id.v_all);
        // Listeners are registered before any setChecked call below. As a result, each box checked
        // there runs onCheckedChanged and adds its weight to permBits, which starts at 0.
        this.allReadBox.setOnCheckedChangeListener(this);
        this.allWriteBox.setOnCheckedChangeListener(this);
        this.allExecuteBox.setOnCheckedChangeListener(this);
        this.userReadBox.setOnCheckedChangeListener(this);
        this.userWriteBox.setOnCheckedChangeListener(this);
        this.userExecuteBox.setOnCheckedChangeListener(this);
        this.otherReadBox.setOnCheckedChangeListener(this);
        this.otherWriteBox.setOnCheckedChangeListener(this);
        this.otherExecuteBox.setOnCheckedChangeListener(this);
        this.setUidBox.setOnCheckedChangeListener(this);
        this.setGidBox.setOnCheckedChangeListener(this);
        this.stickyBox.setOnCheckedChangeListener(this);
        this.previewText = (TextView) this.findViewById(R.id.v_text);
        ((LinearLayout) this.findViewById(R.id.v_btn_yes)).setOnClickListener(this);
        ((LinearLayout) this.findViewById(R.id.v_btn_no)).setOnClickListener(this);

        // Only a 'd' type character shows the recursive option.
        if (this.modeChars[0] == 'd') {
            this.recursiveBox.setVisibility(View.VISIBLE);
        } else {
            this.recursiveBox.setVisibility(View.GONE);
        }

        if (this.modeChars[1] == 'r') {
            this.allReadBox.setChecked(true);
        }
        if (this.modeChars[2] == 'w') {
            this.allWriteBox.setChecked(true);
        }
        // For 's' the execute box is checked before the set-uid box: the listener first writes
        // 'x', then sees execute checked and writes 's'. For 'S' only set-uid is checked, and the
        // listener writes 'S'. Example: "-rwsr-xr-x" sums 400+200+100+4000+40+10+4+1 = 4755.
        if (this.modeChars[3] == 'x') {
            this.allExecuteBox.setChecked(true);
        } else if (this.modeChars[3] == 's') {
            this.allExecuteBox.setChecked(true);
            this.setUidBox.setChecked(true);
        } else if (this.modeChars[3] == 'S') {
            this.setUidBox.setChecked(true);
        }
        if (this.modeChars[4] == 'r') {
            this.userReadBox.setChecked(true);
        }
        if (this.modeChars[5] == 'w') {
            this.userWriteBox.setChecked(true);
        }
        if (this.modeChars[6] == 'x') {
            this.userExecuteBox.setChecked(true);
        } else if (this.modeChars[6] == 's') {
            this.userExecuteBox.setChecked(true);
            this.setGidBox.setChecked(true);
        } else if (this.modeChars[6] == 'S') {
            this.setGidBox.setChecked(true);
        }
        if (this.modeChars[7] == 'r') {
            this.otherReadBox.setChecked(true);
        }
        if (this.modeChars[8] == 'w') {
            this.otherWriteBox.setChecked(true);
        }
        // 't' and 'T' mark the sticky bit in the last position and are handled in the same order
        // as set-uid.
        if (this.modeChars[9] == 'x') {
            this.otherExecuteBox.setChecked(true);
        } else if (this.modeChars[9] == 't') {
            this.otherExecuteBox.setChecked(true);
            this.stickyBox.setChecked(true);
        } else if (this.modeChars[9] == 'T') {
            this.stickyBox.setChecked(true);
        }

        // Example: for "-rw-r--r--" the listener sums 400 + 200 + 40 + 4, so the preview reads
        // "-rw-r--r--(644)".
        this.previewText.setText(String.valueOf(this.modeChars) + "(" + this.permBits + ")");
        this.initialBits = this.permBits;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Weights are 400/200/100, 40/20/10 and 4/2/1 for the three triples, plus 4000/2000/1000
        // for set-uid, set-gid and sticky, so each decimal digit matches one octal chmod digit.
        // Android fires this only on a real state change, so adds and subtracts alternate for each
        // box and every digit stays between 0 and 7.
        int viewId = buttonView.getId();
        if (viewId == R.id.v_all_r) {
            if (isChecked) {
                this.permBits += 400;
                this.modeChars[1] = 'r';
            } else {
                this.permBits -= 400;
                this.modeChars[1] = '-';
            }
        } else if (buttonView.getId() == R.id.v_all_w) {
            if (isChecked) {
                this.permBits += 200;
                this.modeChars[2] = 'w';
            } else {
                this.permBits -= 200;
                this.modeChars[2] = '-';
            }
        } else if (buttonView.getId() == R.id.v_all_x) {
            // An execute position shows 'x' or '-' on its own. When the matching special box is
            // checked it shows 's'/'S' instead ('t'/'T' in the last triple), with lowercase
            // meaning execute is also set.
            if (isChecked) {
                this.permBits += 100;
                if (this.setUidBox.isChecked()) {
                    this.modeChars[3] = 's';
                } else {
                    this.modeChars[3] = 'x';
                }
            } else {
                this.permBits -= 100;
                if (this.setUidBox.isChecked()) {
                    this.modeChars[3] = 'S';
                } else {
                    this.modeChars[3] = '-';
                }
            }
        } else if (buttonView.getId() == R.id.v_user_r) {
            if (isChecked) {
                this.permBits += 40;
                this.modeChars[4] = 'r';
            } else {
                this.permBits -= 40;
                this.modeChars[4] = '-';
            }
        } else if (buttonView.getId() == R.id.v_user_w) {
            if (isChecked) {
                this.permBits += 20;
                this.modeChars[5] = 'w';
            } else {
                this.permBits -= 20;
                this.modeChars[5] = '-';
            }
        } else if (buttonView.getId() == R.id.v_user_x) {
            if (isChecked) {
                this.permBits += 10;
                if (this.setGidBox.isChecked()) {
                    this.modeChars[6] = 's';
                } else {
                    this.modeChars[6] = 'x';
                }
            } else {
                this.permBits -= 10;
                if (this.setGidBox.isChecked()) {
                    this.modeChars[6] = 'S';
                } else {
                    this.modeChars[6] = '-';
                }
            }
        } else if (buttonView.getId() == R.id.v_other_r) {
            if (isChecked) {
                this.permBits += 4;
                this.modeChars[7] = 'r';
            } else {
                this.permBits -= 4;
                this.modeChars[7] = '-';
            }
        } else if (buttonView.getId() == R.id.v_other_w) {
            if (isChecked) {
                this.permBits += 2;
                this.modeChars[8] = 'w';
            } else {
                this.permBits -= 2;
                this.modeChars[8] = '-';
            }
        } else if (buttonView.getId() == R.id.v_other_x) {
            if (isChecked) {
                this.permBits += 1;
                if (this.stickyBox.isChecked()) {
                    this.modeChars[9] = 't';
                } else {
                    this.modeChars[9] = 'x';
                }
            } else {
                this.permBits -= 1;
                if (this.stickyBox.isChecked()) {
                    this.modeChars[9] = 'T';
                } else {
                    this.modeChars[9] = '-';
                }
            }
        } else if (buttonView.getId() == R.id.v_ts_uid) {
            // A special bit only changes the character of the execute position it shares. It reads
            // the execute box's current state to choose between the lowercase and the uppercase
            // letter.
            if (isChecked) {
                this.permBits += 4000;
                if (this.allExecuteBox.isChecked()) {
                    this.modeChars[3] = 's';
                } else {
                    this.modeChars[3] = 'S';
                }
            } else {
                this.permBits -= 4000;
                if (this.allExecuteBox.isChecked()) {
                    this.modeChars[3] = 'x';
                } else {
                    this.modeChars[3] = '-';
                }
            }
        } else if (buttonView.getId() == R.id.v_ts_gid) {
            if (isChecked) {
                this.permBits += 2000;
                if (this.userExecuteBox.isChecked()) {
                    this.modeChars[6] = 's';
                } else {
                    this.modeChars[6] = 'S';
                }
            } else {
                this.permBits -= 2000;
                if (this.userExecuteBox.isChecked()) {
                    this.modeChars[6] = 'x';
                } else {
                    this.modeChars[6] = '-';
                }
            }
        } else if (buttonView.getId() == R.id.v_ts_zz) {
            if (isChecked) {
                this.permBits += 1000;
                if (this.otherExecuteBox.isChecked()) {
                    this.modeChars[9] = 't';
                } else {
                    this.modeChars[9] = 'T';
                }
            } else {
                this.permBits -= 1000;
                if (this.otherExecuteBox.isChecked()) {
                    this.modeChars[9] = 'x';
                } else {
                    this.modeChars[9] = '-';
                }
            }
        }
        // The preview is refreshed after every toggle, including the ones fired from the
        // constructor.
        this.previewText.setText(String.valueOf(this.modeChars) + "(" + this.permBits + ")");
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.v_btn_yes) {
            AppUtils.disableClickTemporarily(1000, view);
            if (this.initialBits != this.permBits) {
                StringBuilder str1 = new StringBuilder("chmod ");
                if (this.recursiveBox.isChecked()) {
                    str1.append("-R ");
                }
                // The number is appended as its decimal digits, which chmod reads as octal.
                // Example: a directory set to 755 with the recursive box checked yields chmod -R
                // 755 '/path'.
                str1.append(this.permBits).append(" '");
                // Escape single quotes so the path stays one shell argument
                str1.append(String.valueOf(this.filePath).replace("'", "'\\''")).append("'");
                // The dialog is handed to PermissionQueryCallback here rather than dismissed.
                ShellHolder.shell.execAsync(str1.toString(), new PermissionQueryCallback(this));
            } else {
                this.dismiss();
            }
        } else if (view.getId() == R.id.v_btn_no) {
            this.dismiss();
        }
    }
}
