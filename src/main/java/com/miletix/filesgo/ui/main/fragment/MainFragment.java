/*
 * Shows the idiom quiz's remaining chances and a back button that closes the activity. Answering
 * uses a chance only while IdiomChecker reports some left, and the count shown is read again after
 * every answer.
 */
package com.miletix.filesgo.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miletix.filesgo.R;

import cn.tbu.idiom.IdiomChecker;

/** Hosts the idiom quiz: each answer uses one of the day's chances. */
public class MainFragment extends Fragment {
    private TextView chances;

    /**
     * The framework recreates fragments through this constructor; the arguments set by the other
     * constructor are restored with the fragment.
     */
    public MainFragment() {
    }

    public MainFragment(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("show_back", showBack);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        chances = view.findViewById(R.id.quiz_chances);
        // requireArguments throws when no arguments were set, so a new instance must come from the
        // boolean constructor.
        view.findViewById(R.id.quiz_back).setVisibility(requireArguments().getBoolean("show_back") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.quiz_back).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.quiz_answer).setOnClickListener(v -> {
            if (IdiomChecker.hasRemainCount(v.getContext())) {
                IdiomChecker.useChance(v.getContext());
            }
            // The count is shown again even when no chance was left to use.
            showChances();
        });
        showChances();
        return view;
    }

    private void showChances() {
        int left = IdiomChecker.getRemainCount(requireContext());
        chances.setText(getString(R.string.quiz_chances, left));
    }

    /** Back is not taken by the quiz. */
    public boolean handleBackPressed() {
        return false;
    }
}
